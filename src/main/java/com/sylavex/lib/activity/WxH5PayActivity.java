package com.sylavex.lib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylavex.lib.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppResources;
import unnamed.ChatMsgEvent;

public class WxH5PayActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_wxpay_h5);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Bundle args = getIntent().getExtras();
        // Without extras the method returns before the WebView is looked up, so nothing is loaded.
        if (args == null) {
            return;
        }
        String url = args.getString("url");
        final String referer = args.getString("referer");
        webView = (WebView) findViewById(AppResources.id.webView_wxpay_h5);
        webView.getSettings().setJavaScriptEnabled(true);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", referer);
        webView.loadUrl(url, extraHeaders);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 未安装可处理该链接的应用
                    }
                    return true;
                }
                // Loading the URL here and returning true keeps the WebView from loading it on its
                // own, which would drop the Referer header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);
                // H5页面回调中判断是否 包含 wxpayH5Succss wxpayH5Fail来选择接下来进行的操作
                if (url.contains("wxpayH5Succss")) {
                    // 支付成功
                    finish();
                    EventBus.getDefault().post(new ChatMsgEvent(""));
                }
                // Both markers end the same way: the screen closes and the same event with empty
                // text is posted. The markers must match the page's spelling exactly.
                if (url.contains("wxpayH5Fail")) {
                    // 支付失败
                    finish();
                    EventBus.getDefault().post(new ChatMsgEvent(""));
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page does not proceed.
                handler.cancel();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setTopTitle("微信支付");

    }

    @Override
    public void initListener() {
        super.initListener();
    }

}
