// Stand-in for the China Unicom carrier SDK's initializer (com.sdk.base internal): keeps the context and keys.
package unnamed;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {
    private static SdkInitializer instance;

    private final Context context;
    private String appKey;
    private String appSecret;

    private SdkInitializer(Context context) {
        this.context = context;
    }

    public static synchronized SdkInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInitializer(context);
        }
        return instance;
    }

    public void init(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        if (DebugConfig.enabled) {
            Log.d("SdkInitializer", "init " + appKey);
        }
    }
}
