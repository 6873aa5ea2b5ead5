// Stand-in for the NIM UI kit's MoonUtil: shows text with its <a> tags as clickable links (no emoji set here).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    /**
     * align and scale go unused here; the kit sizes and aligns its emoji images with them.
     */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align, float scale) {
        if (!(textView instanceof TextView)) {
            return;
        }
        String html = value == null ? "" : value.replace("\n", "<br/>");
        ((TextView) textView).setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
