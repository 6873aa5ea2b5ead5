/*
 * Runs the app's login flow from static state. One-tap login, SMS code login and quick login all
 * end in submitLogin, which posts to /v1/login/submit, stores the returned user and IM
 * credentials, then logs in to NIM with them. A successful NIM login asks for location and storage
 * permissions, takes the first location fix when available, and posts it, or empty coordinates, to
 * /v1/init/getInitData. The stored result then decides between the profile completion page and the
 * main page. Context, loading dialog, login response, chosen gender and location call count live
 * in static fields shared by these steps.
 */
package unnamed;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylavex.lib.bean.InitInfo;
import com.sylavex.lib.bean.LoginSubmitInfo;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

public class LoginHelper {

    /**
     * Kept so release can cancel a running verification-code countdown.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Login response from the last successful submit. loginNim and its failure report read the IM
     * account and token from it, so loginNim needs a prior successful submit.
     */
    private static LoginSubmitInfo loginInfo;
    /**
     * Set by each submitLogin and used by the later asynchronous steps: error report, permission
     * and location dialogs, location start and init request. release sets it to null.
     */
    private static Context appContext;
    /**
     * Created and shown by submitLogin; dismissed when a permission or location dialog is
     * answered, and in release.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Gates every login path: it stays 0 until a gender view is tapped and is reset to 0 whenever
     * the one-tap pre-check succeeds.
     */
    private static int gender; //0 未选择，1 女，2 男
    /**
     * Counts location callbacks so only the first fix triggers the init request; reset in
     * requestLocationPermission, enterApp and release.
     */
    private static int locationCallCount;

    static void openRegisterPage() {
        openRegisterActivity();
    }

    static void enterAppAfterSetup() {
        enterApp();
    }

    /**
     * True when a non-empty user token is stored from an earlier login.
     */
    public static boolean hasToken(){
        return !TextUtils.isEmpty(AppPrefs.getUserToken());
    }

    /**
     * Shows the one-tap auth page built by buildOneLoginView and listens for its events. A
     * pre-check failure, or a token result other than 1000, falls back to the register page and
     * closes the auth page. A token result of 1000 with a gender chosen reads the token field from
     * the JSON result and submits it through loginWithToken.
     */
    public static void startOneLogin(Context context){
        OneLoginManager.getInstance().setAuthUiConfig(buildOneLoginView(context), null);
        OneLoginManager.getInstance().setAuthEventListener(new AuthEventListener() {
            @Override
            public void onAuthEvent(int type, int code, String msg) {
                LogUtils.logVerbose("startOneLogin555:", "code:" + code + " message:" + msg);
                // For event type 3, loading stays off with a toast while gender is 0, and turns on
                // once 1 or 2 is chosen.
                if (type == 3) {
                    if (gender == 0){
                        OneLoginManager.getInstance().setLoadingEnabled(false);
                        ToastUtils.showToast("请先选择性别~");
                        return;
                    }
                    OneLoginManager.getInstance().setLoadingEnabled(true);
                }
            }
        });
        OneLoginManager.getInstance().requestToken(false, new PreCheckCallback() {
            @Override
            public void onResult(int code, String result) {
                LogUtils.logVerbose("startOneLogin333:", "code:" + code + " result:" + result);
                // A successful pre-check clears any earlier gender, so the user must pick one
                // again on this page.
                if (1000 == code) {
                    gender = 0;
                } else {
                    openRegisterPage();
                    OneLoginManager.getInstance().quitAuthPage();
                }
            }
        }, new TokenCallback() {
            @Override
            public void onResult(int code, String result) {
                LogUtils.logVerbose("startOneLogin444:", "code:" + code);
                if (1000 == code) {
                    // With no gender chosen the token is dropped and no login request is sent.
                    if (gender == 0){
                        return;
                    }
                    try {
                        // If the result is not JSON or has no token field, the exception is only
                        // printed and no login is sent.
                        String token = new JSONObject(result).getString("token");
                        loginWithToken(context, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    openRegisterPage();
                    OneLoginManager.getInstance().quitAuthPage();
                }
            }
        });
    }

    /**
     * Does nothing unless all three arguments are non-null. The button is disabled for 60 seconds
     * while showing the remaining seconds, then re-enabled with its label. The code request is
     * sent right after the countdown starts, and a failed request does not stop the countdown.
     */
    public static void startCountdownAndSendCode(TextView tvCodeSend, Context context, String phone) {
        if (tvCodeSend != null && context != null && phone != null) {
            tvCodeSend.setEnabled(false);
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates: 42500 ms left shows 42s.
                    tvCodeSend.setText(l / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvCodeSend.setEnabled(true);
                    tvCodeSend.setText("获取验证码");
                }
            }.start();

            Map<String, String> params = new ParamMap<>();
            params.put("phone", phone);
            ApiClient.request(context, params, "/v1/login/sendPhoneCode", new SuccessCallback() {
                @Override
                public void onSuccess(String dStr) {
                    ToastUtils.showToast("验证码已发送");
                }
            });
        }
    }

    /**
     * Guest login: every identifying field is empty, so only the stored profile values and bundle
     * id are sent.
     */
    public static void quickLogin(Context context) {
        submitLogin(context, "", "", "", "");
    }

    /**
     * Empty strings for unused fields are left out of the request by submitLogin.
     */
    public static void loginWithToken(Context context, String token){
        submitLogin(context, "", "", "", token);
    }

    public static void loginWithPhoneCode(Context context, String phone, String code, String refer) {
        submitLogin(context, phone, code, refer, "");
    }

    /**
     * Common end of all login paths. It builds the request from the non-empty arguments and stored
     * profile values and shows a loading dialog that is passed to the request. On success it saves
     * the credentials, then starts the IM login.
     */
    public static void submitLogin(final Context context, String phone, String code, String refer, String token) {
        // Stored for the asynchronous steps that follow; each call replaces the previous context
        // and dialog.
        appContext = context;
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setStyle(1)
                .setMessage("正在加载...")
                .build();
        loadingDialog.show();

        Map<String, String> params = new ParamMap<>();
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if (!TextUtils.isEmpty(refer)) {
            params.put("inviteCode", refer);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("shanYanToken", token);
        }
        // -1 means unset for sex and age, and such values are left out. A gender tapped on the
        // one-tap page is stored as sex and sent here.
        if (AppPrefs.getUserSex() != -1) {
            params.put("sex", "" + AppPrefs.getUserSex());
        }
        if (AppPrefs.getUserAge() != -1) {
            params.put("age", "" + AppPrefs.getUserAge());
        }
        if (!TextUtils.isEmpty(AppPrefs.getUserAvatar())) {
            params.put("avatar", AppPrefs.getUserAvatar());
        }
        if (!TextUtils.isEmpty(AppPrefs.getUserName())) {
            params.put("name", AppPrefs.getUserName());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getBundleId())) {
            params.put("BUNDLENAME", DeviceInfo.getBundleId());
        }

        ApiClient.requestWithCallback(appContext, loadingDialog, params, "/v1/login/submit", new ApiCallback() {
            @Override
            public void onSuccess(String dStr) {
                // A response that does not parse leaves loginInfo null, shows a toast and stops
                // the flow before anything is saved.
                loginInfo = JsonUtil.parseObject(dStr, LoginSubmitInfo.class);
                if (loginInfo == null) {
                    ToastUtils.showToast("数据异常，请重试");
                    return;
                }
                // Saved before the IM login, so the token and IM credentials persist even if that
                // login fails.
                AppPrefs.setUserId(loginInfo.getUid());
                AppPrefs.setUserToken(loginInfo.getToken());
                AppPrefs.setUserNimAccid(loginInfo.getYunxinAccid());
                AppPrefs.setUserNimToken(loginInfo.getYunxinToken());
                AppPrefs.setNeedFullUserInfo(loginInfo.isNeedFullUserInfo());

                loginNim();
            }

            @Override
            public void onFail(String code, String msg) {
                // Code -100 turns off the one-tap page's loading state; other codes do nothing
                // here.
                if (code.equals("-100")){
                    OneLoginManager.getInstance().setLoadingEnabled(false);
                }
            }
        });
    }


    /**
     * Logs in to the IM service with the account and token from the last submit. Success moves on
     * to the permission request. Failure shows the code and reports it with the credentials used.
     * An exception only shows a toast.
     */
    public static void loginNim() {
        LoginInfo info = new LoginInfo(loginInfo.getYunxinAccid(), loginInfo.getYunxinToken());

        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                onLoginSuccess(param);
            }

            private void onLoginSuccess(LoginInfo param) {
                requestLocationPermission();
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showToast("账号登录失败，请稍后重试 code:" + code);
                Map<String, String> params = new ParamMap<>();
                params.put("yunxinAccid", loginInfo.getYunxinAccid());
                params.put("yunxinToken", loginInfo.getYunxinToken());
                // Serialized as a JSON object with yunxinAccid and yunxinToken keys for the error
                // report.
                String useParams = new GsonBuilder().create().toJson(params);
                reportLoginError(String.valueOf(code), useParams);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast("账号登录异常，请重新APP试试 exception:" + exception.getMessage());
            }
        };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Sent without a callback, so its outcome is not observed; it uses the context from the last
     * submitLogin.
     */
    public static void reportLoginError(String error, String useParams) {
        Map<String, String> params = new ParamMap<>();
        params.put("scene", "login");
        params.put("useParamas", useParams);
        params.put("error", error);
        ApiClient.request(appContext, params, "/v1/im/sendErrorData", null);
    }

    /**
     * Resets the location counter, then asks for location and storage. If granted, the flow
     * continues to fetchLocation. If denied, a dialog appears: cancel dismisses the loading dialog
     * and fetches init data without coordinates, so login still completes; ok opens the app's
     * settings page and the flow goes no further.
     */
    @SuppressLint("WrongConstant")
    public static void requestLocationPermission() {
        locationCallCount = 0;
        PermissionRequest.permission("LOCATION", "STORAGE")
                .callback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        fetchLocation();
                    }
                    @Override
                    public void onDenied() {
                        ConfirmDialog2.create(appContext, "提示", "App需要访问位置和存储权限才能正常使用", "去设置", "残忍拒绝",
                                true, new ConfirmDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void doCancelAction() {
                                        if (loadingDialog != null){
                                            loadingDialog.dismiss();
                                        }
                                        fetchInitData((Location) null);
                                    }
                                    @Override
                                    public void doOkAction() {
                                        PermissionRequest.launchAppDetailsSettings();
                                        if (loadingDialog != null){
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }).show();
                    }
                }).request();
    }

    /**
     * With location services off, cancel fetches init data with no location, and ok opens settings
     * and stops. With them on, the first fix requests init data with coordinates, and a failed
     * location requests it with none.
     */
    @SuppressLint("MissingPermission")
    private static void fetchLocation() {
        if (!LocationUtils.isLocationEnabled()){
            ConfirmDialog2.create(appContext, "提示", "App需要获取位置信息来推荐更优质的用户", "去设置", "残忍拒绝",
                    false, new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void doCancelAction() {
                            fetchInitData((Location) null);
                            if (loadingDialog != null){
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void doOkAction() {
                            LocationUtils.openLocationSettings();
                            if (loadingDialog != null){
                                loadingDialog.dismiss();
                            }
                        }
                    }).show();
        } else {
            // Updates can keep arriving after the first fix. They are only stopped in release, and
            // the counter makes the later ones no-ops.
            LocationHelper.start(appContext, new LocationListener2() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    locationCallCount++;
                    LogUtils.logVerbose("aMapLocation,,", "纬度：" + aMapLocation.getLatitude() + ";;" +
                            "经度：" + aMapLocation.getLongitude());
                    LogUtils.logVerbose("aMapLocation,定位类型：", aMapLocation.getLocationType() + "");

                    // 只用第一次定位结果请求初始化数据
                    if (locationCallCount != 1){
                        return;
                    }
                    fetchInitData(aMapLocation);
                }

                @Override
                public void onLocationFailed() {
                    // A failure requests init data with empty coordinates.
                    fetchInitData((Location) null);
                }
            });
        }

    }

    /**
     * The AMapLocation is passed in as a Location. Without one, long and lat are still sent, as
     * empty strings.
     */
    private static void fetchInitData(Location location) {
        Map<String, String> params = new ParamMap<>();
        if (location != null) {
            params.put("long", "" + location.getLongitude());
            params.put("lat", "" + location.getLatitude());
        } else {
            params.put("long", "");
            params.put("lat", "");
        }
        ApiClient.request(appContext, params, "/v1/init/getInitData", new SuccessCallback() {
            @Override
            public void onSuccess(String dStr) {
                // The raw JSON is saved first, then the parsed fields are copied one by one.
                // saveInitInfo reads initInfo without a null check, so if parsing yields null it
                // throws before enterApp runs.
                AppPrefs.setInitData(dStr);

                InitInfo initInfo = GsonHelper.parseObject(dStr, InitInfo.class);
                saveInitInfo(initInfo);

                enterAppAfterSetup();
            }
        });
    }

    /**
     * Copies each init field into AppPrefs. It overwrites the user sex chosen at login with the
     * server's value, and enterApp reads that value next.
     */
    private static void saveInitInfo(InitInfo initInfo) {
        AppPrefs.setImei(initInfo.getIMEI());
        AppPrefs.setQqService(initInfo.getQqService());
        AppPrefs.setWeixinService(initInfo.getWeixinService());
        AppPrefs.setPhoneService(initInfo.getPhoneService());
        AppPrefs.setServiceTime(initInfo.getServiceTime());
        AppPrefs.setYunxinServiceAccid(initInfo.getYunxinServiceAccid());
        AppPrefs.setGreetServiceAccid(initInfo.getGreetServiceAccid());
        AppPrefs.setNoticeServiceAccid(initInfo.getNoticeServiceAccid());
        AppPrefs.setServiceDesc(initInfo.getServiceDesc());
        AppPrefs.setPush(initInfo.getIsPush());
        AppPrefs.setUserSex(initInfo.getUserSex());
        AppPrefs.setClearMessageList(initInfo.getClearMessageList());
        AppPrefs.setMhMaxSubmitRows(initInfo.getMhMaxSubmitRows());
        AppPrefs.setUpyunImageDir(initInfo.getUpyunImageDir());
        AppPrefs.setUpyunAudioDir(initInfo.getUpyunAudioDir());
        AppPrefs.setUpyunVideoDir(initInfo.getUpyunVideoDir());
        AppPrefs.setShowBanVcPopup(initInfo.isIfShowBanVcPopup());
        AppPrefs.setTotalYijianCount(initInfo.getTotalYijianCount());
        AppPrefs.setUpyunImageDomain(initInfo.getUpyunImageDomain());
        AppPrefs.setUpyunAudioDomain(initInfo.getUpyunAudioDomain());
        AppPrefs.setUpyunVideoDomain(initInfo.getUpyunVideoDomain());
    }

    /**
     * Sex other than 2 with the need-full-info flag set goes to the profile completion page;
     * otherwise the user goes to main. Sex 1 with the flag goes to completion, while sex 2 with
     * the flag goes to main. The one-tap page is then closed and the location counter reset.
     */
    private static void enterApp() {
        if (AppPrefs.getUserSex() != 2 && AppPrefs.isNeedFullUserInfo()) {
            RouteNavigator.navigateToPerfectInfo();
        } else {
            RouteNavigator.navigateToMain();
        }
        OneLoginManager.getInstance().quitAuthPage();
        locationCallCount = 0;
    }

    /**
     * Cancels the countdown, drops the stored context, dismisses any loading dialog and stops
     * location updates; loginInfo and gender keep their values.
     */
    @SuppressLint("MissingPermission")
    public static void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (appContext != null) {
            appContext = null;
        }
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        LocationUtils.stopLocationUpdates();
        LocationHelper.stop();
        locationCallCount = 0;
    }

    /**
     * Builds the one-tap page from two custom views: a top view with the gender choice, and a
     * bottom view with the other login buttons placed 100dp above the bottom. Both are wired by
     * bindLoginViewClicks before being added.
     */
    public static AuthUiConfig buildOneLoginView(Context context){
        LinearLayout topView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_one_login_top, null);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, 0);
        topView.setLayoutParams(layoutParams1);

        RelativeLayout otherLoginView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_one_login_other_login, null);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, DensityUtil.dp2px(context, 100));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLoginView.setLayoutParams(layoutParams2);

        bindLoginViewClicks(context, topView, otherLoginView);

        Drawable loginBtnBg = context.getResources().getDrawable(R.drawable.shape_one_login_btn_bg);
        Drawable logo = context.getResources().getDrawable(R.mipmap.icon);
        Drawable uncheckedImg = context.getResources().getDrawable(R.drawable.img_allow_choose);
        Drawable checkedImg = context.getResources().getDrawable(R.drawable.img_allow_cancel);
        // Agreement links carry the app and channel codes as query parameters.
        String url1 = H5Urls.userAgreementUrl + "?appCode=" + AppPrefs.getAppCode() + "&channelCode=" + AppPrefs.getAppChannel();
        String url2 = H5Urls.privacyAgreementUrl + "?appCode=" + AppPrefs.getAppCode() + "&channelCode=" + AppPrefs.getAppChannel();
        AuthUiConfig uiConfig = new AuthUiConfig.Builder()
                .setNavHidden(false)
                .setNavColor(ResourceHelper.getColor(context, R.color.color_white))
                .setNavTitle("一键登录")
                .setNavTextSize(18)
                .setLogoMarginTop(30)
                .setLogoMarginBottom(30)
                .setLogoHidden(false)
                .setNumberVisible(true)
                .setLogoImage(logo)
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setSwitchVisible(true)
                .setSwitchMarginTop(0.0F)
                .setNumberColor(ResourceHelper.getColor(context, R.color.c_333333))
                .setNumberMarginTop(280)
                .setNumberMarginLeft(20)
                .setSloganMarginTop(50)
                .setSloganVisible(true)
                .setSloganText("手机号一键登录")
                .setSloganColor(ResourceHelper.getColor(context, R.color.color_white))
                .setButtonBackground(loginBtnBg)
                .setButtonTextSize(18)
                .setButtonMarginTop(50)
                .setButtonWidth(220)
                .setButtonHeight(300)
                .setProtocolOne("用户协议", url1)
                .setProtocolTwo("隐私协议", url2)
                .setProtocolColors(ResourceHelper.getColor(context, R.color.c_999999), ResourceHelper.getColor(context, R.color.c_FE4A84))
                .setPrivacyText("登录即同意", "和", "、", "、", "并使用本机号码登录")
                .setPrivacyMarginTop(20)
                .setPrivacyCheckable(true)
                .setPrivacyTextSize(11)
                .setPrivacyClickable(true)
                .setUncheckedImage(checkedImg)
                .setCheckedImage(uncheckedImg)
                .setCheckboxChecked(true)
                .setPrivacyColor(ResourceHelper.getColor(context, R.color.c_333333))
                .setPrivacyLinkTextSize(13)
                .setPrivacyLinkMarginTop(60)
                .addCustomView(topView, false, false, null)
                .addCustomView(otherLoginView, false, false, null)
                .build();

        return uiConfig;
    }

    /**
     * Wires the gender choice and the two alternative logins. Male sets gender 2 and shows the
     * guest button; female sets 1 and hides it. The phone and guest buttons refuse with a toast
     * while gender is 0.
     */
    private static void bindLoginViewClicks(Context context, LinearLayout topView, RelativeLayout otherLoginView) {
        LinearLayout ll_male = (LinearLayout) topView.findViewById(R.id.ll_male);
        ImageView img_male = (ImageView) topView.findViewById(R.id.img_male);
        LinearLayout ll_female = (LinearLayout) topView.findViewById(R.id.ll_female);
        ImageView img_female = (ImageView) topView.findViewById(R.id.img_female);
        ImageView img_one_login_phone = (ImageView) otherLoginView.findViewById(R.id.img_one_login_phone);
        ImageView img_one_login_tourist = (ImageView) otherLoginView.findViewById(R.id.img_one_login_tourist);

        ll_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_male.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.img_one_login_male_selected));
                img_female.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.img_one_login_female_normal));
                img_one_login_tourist.setVisibility(View.VISIBLE);
                gender = 2;
                // Stored so that submitLogin sends it as sex.
                AppPrefs.setUserSex(gender);
            }
        });
        ll_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_male.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.img_one_login_male_normal));
                img_female.setImageDrawable(ResourceHelper.getDrawable(context, R.drawable.img_one_login_female_selected));
                img_one_login_tourist.setVisibility(View.GONE);
                gender = 1;
                AppPrefs.setUserSex(gender);
            }
        });

        img_one_login_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gender == 0){
                    ToastUtils.showToast("请先选择性别~");
                    return;
                }
                // Opens the phone login page, then closes the one-tap page.
                openLoginActivity();
                OneLoginManager.getInstance().quitAuthPage();
            }
        });

        img_one_login_tourist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gender == 0){
                    ToastUtils.showToast("请先选择性别~");
                    return;
                }
                OneLoginManager.getInstance().setLoadingEnabled(true);
                // Loading is turned on before the guest login is submitted.
                quickLogin(context);
            }
        });
    }

    /**
     * Opens the register page through its router path.
     */
    private static void openRegisterActivity(){
        Router.getInstance().build("/eleventh/EleventhRegisterActivity").navigation();
    }

    private static void openLoginActivity(){
        Router.getInstance().build("/eleventh/EleventhLoginActivity").navigation();
    }

}
