/*
 * Static getters for the device, app and channel values that ApiClient puts into request headers.
 */
package unnamed;

import com.blankj.utilcode.util.DeviceUtils;

public class DeviceInfo {

    /**
     * Despite the name, this returns the Android SDK version code as text, so 30 becomes "30". It
     * is sent as PLATFORMVERSION.
     */
    public static String getDeviceNo() {
        return "" + DeviceUtils.getSDKVersionCode();
    }

    public static String getAppCode() {
        return AppPrefs.getAppCode();
    }

    public static String getVersionName() {
        return AppConfig.getVersionName();
    }

    public static String getChannelCode() {
        return AppPrefs.getAppChannel();
    }

    /**
     * Integer division by 1000, so 12345 becomes "12".
     */
    public static String getTimestamp() {
        return "" + Clock.now() / 1000;
    }

    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static String getBundleId() {
        return AppConfig.getBundleId();
    }

    public static String getBuildCode() {
        return AppConfig.getBuildCode();
    }

    public static String getUiType() {
        // Groups are checked in the order one, two, three. A channel in no group reports "1", the
        // same as group one.
        if (ChannelGroupUtil.isInGroupOne()) {
            return "1";
        } else if (ChannelGroupUtil.isInGroupTwo()) {
            return "2";
        } else if (ChannelGroupUtil.isInGroupThree()) {
            return "3";
        }
        return "1";
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getInnerVersion() {
        return "20201216";
    }
}
