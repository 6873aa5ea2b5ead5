package unnamed;

import com.blankj.utilcode.util.PermissionUtils;

/** The code's name for Blankj's PermissionUtils (permission groups such as "CAMERA", "STORAGE"). */
public final class PermissionRequest {
    private PermissionRequest() {
    }

    public interface PermissionCallback extends PermissionUtils.SimpleCallback {
    }

    public static PermissionUtils permission(String... permissions) {
        return PermissionUtils.permission(permissions);
    }

    public static void launchAppDetailsSettings() {
        PermissionUtils.launchAppDetailsSettings();
    }
}
