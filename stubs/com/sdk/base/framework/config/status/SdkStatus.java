// Stand-in for the China Unicom carrier SDK's status flag: the stand-in SDK is always available.
package com.sdk.base.framework.config.status;

public class SdkStatus {
    public static boolean isEnabled() {
        return true;
    }
}
