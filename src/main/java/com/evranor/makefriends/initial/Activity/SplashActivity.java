/*
 * Startup screen that moves through a fixed chain: agreement check, location permission, location
 * services check, one location fix, a server init call, and then the main or login screen.
 * onResume starts the chain. The first location fix, a failed fix, or a refusal in either dialog
 * all lead to loadInitData. On success, loadInitData saves the reply to AppPrefs and calls
 * enterNextScreen, which finishes this activity. The permissionDenied flag is shared by onResume
 * and the dialogs, so a resume that follows a dialog does not request the permission again. Going
 * to settings clears the flag, so the next resume retries.
 */
package com.evranor.makefriends.initial.Activity;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.InitInfo;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.BarUtils;
import unnamed.PermissionRequest;
import unnamed.ScreenAdapter;
import unnamed.AppPrefs;
import unnamed.EmptyStub;
import unnamed.LocationListener2;
import unnamed.JsonUtil;
import unnamed.ApiClient;
import unnamed.SuccessCallback;
import unnamed.LocationHelper;
import unnamed.RouteNavigator;
import unnamed.LogUtils;
import unnamed.LocationUtils;
import unnamed.ConfirmDialog2;
import unnamed.UserProtocolDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ParamMap;

public class SplashActivity extends BaseActivity {
    /**
     * Counts location callbacks since the last reset in onResume or onDestroy; only the first one
     * starts loadInitData.
     */
    private int locationCount = 0;
    /**
     * Set to true when a refusal dialog is shown, so that onResume skips the permission request
     * while the dialog is up. Cleared only by a dialog's settings button.
     */
    private boolean permissionDenied = false;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events; onDestroy unregisters only if this instance is still
        // registered.
        EventBus.getDefault().register(this);
        ScreenAdapter.adapt(this);
        BarUtils.setStatusBarVisibility(this, false);
    }

    /**
     * Runs on the main thread for every EmptyStub event and hands this activity to
     * RouteNavigator.handle, whatever step of the chain is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EmptyStub event) {
        RouteNavigator.handle(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the stored protocol flag is empty, the only action is to show the dialog 1500 ms
        // later; nothing here sets the flag, so the rest of the chain waits for a later resume
        // that finds it non-empty.
        if (TextUtils.isEmpty(AppPrefs.getProtocolFlag())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new UserProtocolDialog().show(getFragmentManager(), "");
                }
            }, 1500);
            return;
        }

        if (permissionDenied) {
            return;
        }

        // Reset so that the first fix of this new round triggers loading, even if an earlier round
        // already counted fixes.
        locationCount = 0;
        requestLocationPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The agreement dialog is posted again by onResume.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both keys are always sent: a null location gives empty strings, while a fix gives the
     * decimal text of each coordinate, e.g. longitude 116.4 becomes "116.4".
     */
    private void loadInitData(Location location) {
        Map<String, String> param = new ParamMap<>();
        if (location != null) {
            param.put("long", "" + location.getLongitude());
            param.put("lat", "" + location.getLatitude());
        } else {
            param.put("long", "");
            param.put("lat", "");
        }

        // Only a success callback is passed, so this class has no step of its own for a failed
        // request and stays on this screen.
        ApiClient.request(this, param, "/v1/init/getInitData",
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw JSON is stored before parsing, so AppPrefs holds the full reply
                        // next to the separate fields copied below.
                        AppPrefs.setInitData(result);

                        InitInfo info = JsonUtil.parseObject(result, InitInfo.class);
                        saveInitInfo(info);
                        enterNextScreen();
                    }
                }
        );
    }

    /**
     * Copies each InitInfo field into its own AppPrefs entry; info must be non-null or the first
     * getter throws.
     */
    private void saveInitInfo(InitInfo info) {
        AppPrefs.setImei(info.getIMEI());
        AppPrefs.setQqService(info.getQqService());
        AppPrefs.setWeixinService(info.getWeixinService());
        AppPrefs.setPhoneService(info.getPhoneService());
        AppPrefs.setServiceTime(info.getServiceTime());
        AppPrefs.setYunxinServiceAccid(info.getYunxinServiceAccid());
        AppPrefs.setGreetServiceAccid(info.getGreetServiceAccid());
        AppPrefs.setNoticeServiceAccid(info.getNoticeServiceAccid());
        AppPrefs.setServiceDesc(info.getServiceDesc());
        AppPrefs.setPush(info.getIsPush());
        AppPrefs.setUserSex(info.getUserSex());
        AppPrefs.setClearMessageList(info.getClearMessageList());
        AppPrefs.setMhMaxSubmitRows(info.getMhMaxSubmitRows());
        AppPrefs.setUpyunImageDir(info.getUpyunImageDir());
        AppPrefs.setUpyunAudioDir(info.getUpyunAudioDir());
        AppPrefs.setUpyunVideoDir(info.getUpyunVideoDir());
        AppPrefs.setShowBanVcPopup(info.isIfShowBanVcPopup());

        AppPrefs.setTotalYijianCount(info.getTotalYijianCount());

        AppPrefs.setUpyunImageDomain(info.getUpyunImageDomain());
        AppPrefs.setUpyunAudioDomain(info.getUpyunAudioDomain());
        AppPrefs.setUpyunVideoDomain(info.getUpyunVideoDomain());
    }

    private void requestLocationPermission() {
        PermissionRequest.permission(new String[]{
                "LOCATION"
        }).callback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onGranted() {
                startLocation();
            }

            @Override
            public void onDenied() {
                // Set before the dialog shows, so the resume that follows it does not request the
                // permission again.
                permissionDenied = true;
                ConfirmDialog2.create(SplashActivity.this, "提示",
                        "App需要访问位置权限才能正常使用", "去设置", "残忍拒绝",
                        false,
                        new ConfirmDialog2.ConfirmDialogListener() {
                            @Override
                            public void doCancelAction() {
                                // Refusing still moves on with no coordinates; permissionDenied
                                // stays true, so later resumes do not ask again.
                                loadInitData(null);
                            }

                            @Override
                            public void doOkAction() {
                                // Cleared so that the resume after returning from app settings
                                // runs requestLocationPermission again.
                                permissionDenied = false;
                                PermissionRequest.launchAppDetailsSettings();
                            }
                        }).show();
            }
        }).request();
    }

    /**
     * Reached only from onGranted, after the location permission has been granted.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        if (!LocationUtils.isLocationEnabled()) {
            // Same guard as for a denied permission, so a resume with this dialog still open does
            // not loop back here.
            permissionDenied = true;
            ConfirmDialog2.create(this, "提示",
                    "App需要获取位置信息来推荐更优质的用户", "去设置", "残忍拒绝",
                    false,
                    new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void doCancelAction() {
                            // When location services are off and the user refuses, init data is
                            // still loaded, only without coordinates.
                            loadInitData(null);
                        }

                        @Override
                        public void doOkAction() {
                            // Cleared so that the resume after the location settings screen
                            // re-runs the permission request and comes back to this check.
                            permissionDenied = false;
                            LocationUtils.openLocationSettings();
                        }
                    }).show();
            return;
        }

        LocationHelper.start(this, new LocationListener2() {
            @Override
            public void onLocationFailed() {
                // Without a fix, init data is loaded with no coordinates.
                loadInitData(null);
            }

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every fix increments the count and is logged, but only the fix that brings the
                // count to 1 starts loading; e.g. three fixes give 1, 2 and 3, and only the first
                // calls loadInitData.
                locationCount++;
                LogUtils.log("aMapLocation,,", "纬度：" + aMapLocation.getLatitude() + ";;经度：" + aMapLocation.getLongitude());
                LogUtils.log("aMapLocation,定位类型：", "" + aMapLocation.getLocationType());

                if (locationCount == 1) {
                    loadInitData(aMapLocation);
                }
            }
        });
    }

    /**
     * Goes to main only when the user type is not 2 and the user is logged in; a logged-in user of
     * type 2, or anyone logged out, goes to login.
     */
    private void enterNextScreen() {
        if (AppPrefs.getUserType() != 2 && AppPrefs.isLogin())
            RouteNavigator.navigateToMain();
        else {
            RouteNavigator.toLogin();
        }
        // Finishing removes the splash screen from the back stack after either route.
        finish();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both location sources and resets the counter, so callbacks arriving after
        // destruction do not trigger loading.
        LocationUtils.stopLocationUpdates();
        LocationHelper.stop();
        locationCount = 0;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
