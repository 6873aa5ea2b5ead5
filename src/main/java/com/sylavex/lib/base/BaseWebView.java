/*
 * A WebView subclass that applies one fixed settings set at construction: JavaScript, zoom and DOM
 * storage on, cache off, GBK default encoding, wide viewport with overview mode, and text zoom
 * pinned at 100%. All three constructors chain to the three-argument one, so every instance runs
 * initSettings.
 */
package com.sylavex.lib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;

public class BaseWebView extends QMUIWebView {


    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialized.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("WeakerAccess")
    protected void initSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Pages are always fetched from the network; cached copies are not used.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pinning zoom at 100% keeps the system font-size setting from rescaling page text.
        settings.setTextZoom(100);

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
