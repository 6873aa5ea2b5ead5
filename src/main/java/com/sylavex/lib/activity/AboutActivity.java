/*
 * Shows the app's name and version from the package manager, with customer-service contact details
 * read from AppPrefs. initView binds the text views, and initData fills them. A contact line is
 * set only when its stored value is non-empty. getAppName and getVersionName are public static
 * helpers that look up the app's own package and return null if that lookup throws
 * NameNotFoundException.
 */
package com.sylavex.lib.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;

import unnamed.AppPrefs;
import unnamed.AppResources;

public class AboutActivity extends BaseActivity {
    private TextView tvAppName;
    private TextView tvAppVersion;
    private TextView tvServicePhone;
    private TextView tvServiceQq;
    private TextView tvServiceWeixin;
    private TextView tvServiceTime;

    /**
     * These start as empty strings but are overwritten with the AppPrefs values in initData; the
     * checks below allow for those values being null.
     */
    private String servicePhone = "";
    private String serviceQq = "";
    private String serviceWeixin = "";
    private String serviceTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_about);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvAppName = (TextView) findViewById(AppResources.Id.tv_app_name);
        tvAppVersion = (TextView) findViewById(AppResources.Id.tv_app_version);
        tvServicePhone = (TextView) findViewById(AppResources.Id.tv_service_phone);
        tvServiceQq = (TextView) findViewById(AppResources.Id.tv_service_qq);
        tvServiceWeixin = (TextView) findViewById(AppResources.Id.tv_service_weixin);
        tvServiceTime = (TextView) findViewById(AppResources.Id.tv_service_time);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTitle(getString(AppResources.Strings.about_us));
        tvAppName.setText(getAppName(AboutActivity.this));
        // The version name gets a "v" prefix; for example, a versionName of 2.3.1 is shown as
        // "v2.3.1".
        tvAppVersion.setText("v"+getVersionName(this));
        servicePhone = AppPrefs.getPhoneService();
        serviceQq = AppPrefs.getQqService();
        serviceWeixin = AppPrefs.getWeixinService();
        serviceTime = AppPrefs.getServiceTime();
        // When a value is missing, the view keeps its layout text instead of showing a label with
        // nothing after it.
        if (servicePhone != null && !TextUtils.isEmpty(servicePhone)) {
            tvServicePhone.setText("客服电话：" + servicePhone);
        }
        if (serviceQq != null && !TextUtils.isEmpty(serviceQq)) {
            tvServiceQq.setText("客服QQ：" + serviceQq);
        }
        if (serviceWeixin != null && !TextUtils.isEmpty(serviceWeixin)) {
            tvServiceWeixin.setText("客服微信：" + serviceWeixin);
        }
        if (serviceTime != null && !TextUtils.isEmpty(serviceTime)) {
            tvServiceTime.setText("客服在线时间：" + serviceTime);
        }
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageinfo = null;
            // Flags 0 request no extra package details; the basic PackageInfo already carries
            // applicationInfo and versionName.
            packageinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The label is read as a resource id from the manifest's application entry and then
            // resolved through the context's resources into a string.
            int labelRes = packageinfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This is reached only when the package lookup threw NameNotFoundException.
        return null;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageinfo = null;
            packageinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns the versionName declared for the installed package.
            return packageinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return null;
    }

}
