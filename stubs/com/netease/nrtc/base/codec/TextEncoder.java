// Stand-in for the engine's text encoding for report fields.
package com.netease.nrtc.base.codec;

public final class TextEncoder {
    public static String encode(Object s) {
        try { return s == null ? "" : java.net.URLEncoder.encode(String.valueOf(s), "UTF-8"); } catch (Exception e) { return ""; }
    }
}
