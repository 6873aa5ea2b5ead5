// Stand-in for the engine's server address checks: only http and https addresses are taken.
package com.netease.nrtc.utility;

public final class UrlHelper {
    public static void init() { }
    public static boolean isValidUrl(String url) { return url != null && (url.startsWith("http://") || url.startsWith("https://")); }
}
