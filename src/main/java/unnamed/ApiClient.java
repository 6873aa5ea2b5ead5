/*
 * Sends the app's signed POST requests and turns each reply's code into callbacks, dialogs, toasts
 * or navigation. requestWithCallback does the work; request and requestWithDialog wrap it so that
 * only success reaches a SuccessCallback. Headers come from buildHeaders, which signs the shared
 * device and session fields together with the body parameters, using the timestamp each request
 * stores in AppPrefs first. A code of 0 passes the data on and lets handleSpecialResponse update
 * prefs or post events for two paths. Other codes run through a fixed chain, which includes a
 * token refresh that replays the request.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.TextUtils;

import com.sylavex.lib.bean.AccountDetailInfo;
import com.sylavex.lib.bean.BaseResponse;
import com.sylavex.lib.bean.TokenInfo;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

public class ApiClient {

    /**
     * 无等待效果的请求
     */
    public static void request(Context context, Map<String, String> params, String url, final SuccessCallback successCallback) {
        // A null dialog means no dialog is dismissed when the request fails.
        requestWithDialog(context, null, params, url, successCallback);
    }

    /**
     * 带等待效果的请求
     */
    public static void requestWithDialog(Context context, LoadingDialog loadingDialog, Map<String, String> params, String url, final SuccessCallback successCallback) {
        // The adapter forwards only success. Failure codes and network errors still show their
        // toasts or dialogs inside requestWithCallback, but they never reach successCallback.
        requestWithCallback(context, loadingDialog, params, url, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (successCallback == null){
                    return;
                }
                successCallback.onSuccess(result);
            }

            @Override
            public void onFail(String result, String message) {
            }
        });
    }

    /**
     * 公共的请求方法
     */
    public static void requestWithCallback(final Context context, final LoadingDialog loadingDialog, final Map<String, String> params, final String url, final ApiCallback callback) {
        // Stored first because getCommonParams reads it back as T, which feeds both the headers
        // and the signature. Storing it later would sign with the previous request's time.
        AppPrefs.setCurTimeStamp(DeviceInfo.getTimestamp());
        HttpRequestBuilder httpRequest = HttpClient2.post(ApiConfig.getBaseUrl() + url);
        httpRequest.tag(context);
        // The same params map is signed here and sent as the body below, so changing one without
        // the other makes SIGN disagree with what the server receives.
        httpRequest.headers(ApiClient.buildHeaders(params));
        httpRequest.params(params);
        httpRequest.execute(new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BaseResponse baseBean = JsonUtil.parseObject(response.body().toString(), BaseResponse.class);

                int result = baseBean.getCode();

                // Logging only. Exceptions here are swallowed so that a signing or serialising
                // problem cannot stop the code dispatch below. The headers are rebuilt from the
                // stored timestamp just for this log.
                try {
                    String baseSortStr = ResponseSigner.sign(baseBean);
                    LogUtils.logVerbose("url:" + url + "baseResponse:", baseSortStr);

                    String baseParas = new GsonBuilder().create().toJson(params);
                    LogUtils.logVerbose("url:" + url + "basePara:", baseParas);

                    String baseHeaderParas = new GsonBuilder().create().toJson(buildHeaders(params));
                    LogUtils.logVerbose("url:" + url + "baseHeaderPara:", baseHeaderParas);

                } catch (Exception e) {
                }

                if (result == 0) {
                    // The caller is notified before handleSpecialResponse runs, so inside the
                    // caller's onSuccess for /v1/account/detail the record-video and record-voice
                    // prefs still hold their old values.
                    callback.onSuccess(baseBean.getData().toString());

                    // 特殊接口处理
                    handleSpecialResponse(baseBean.getData().toString(), url);
                } else {
                    // The loading dialog is dismissed only on a non-zero code or a network error;
                    // on code 0 it stays open here.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (result == -999) { //token过期
                        // The refresh call goes through request with null params, so it is signed
                        // with only the common fields, and its own failure codes pass through this
                        // same chain.
                        request(context, null, "/v1/login/refreshToken", new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                TokenInfo tokenInfo = JsonUtil.parseObject(result, TokenInfo.class);

                                // The stored tokens change only when both new tokens are
                                // non-empty, and only then is the request sent again.
                                if (!TextUtils.isEmpty(tokenInfo.getToken()) && !TextUtils.isEmpty(tokenInfo.getYunxinToken())) {
                                    AppPrefs.setUserToken(tokenInfo.getToken());
                                    AppPrefs.setUserNimToken(tokenInfo.getYunxinToken());
                                    // Reads back the token stored just above, so both setters must
                                    // run first.
                                    loginIm(AppPrefs.getUserNimAccid(), AppPrefs.getUserNimToken());

                                    //递归调用，再次访问接口
                                    request(context, params, url, new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            callback.onSuccess(result);
                                        }
                                    });
                                }
                            }
                        });
                    } else if (result == -998) {
                        // -998, -101 and -102 all toast the server message, clear the token and
                        // cached config, and open the register page without calling callback.
                        ToastUtils.show("提示：" + baseBean.getMsg());

                        RouteNavigator.goRegisterWithReset(context);
                    } else if (result == -100) {
                        // Only -100, -105 for /v1/ta/viewContactInfo and network errors reach
                        // callback.onFail. The code is passed as text, e.g. "-100".
                        ToastUtils.show("提示：" + baseBean.getMsg());

                        callback.onFail("" + result, baseBean.getMsg());
                    } else if (result == -101) {
                        ToastUtils.show("提示：" + baseBean.getMsg());

                        RouteNavigator.goRegisterWithReset(context);
                    } else if (result == -102) {
                        ToastUtils.show("提示：" + baseBean.getMsg());

                        RouteNavigator.goRegisterWithReset(context);
                    } else if (result == -103) {
                        // showBannerDialog passes its index on as the dialog type, so 5 here
                        // reaches the last branch of showDialogByType and shows ChatRightMsgDialog
                        // with chatRightRedirect 5; -104's 2 picks the channel-group dialog.
                        RouteNavigator.showBannerDialog(context, baseBean.getMsg(), 5);
                    } else if (result == -104) {
                        RouteNavigator.showBannerDialog(context, baseBean.getMsg(), 2);
                    } else if (result == -105) {
                        // Each path reaches showDialogByType with type 1, the banner dialog, and
                        // uses the middle number as bannerIndex: greet gives 2, submitYijian gives
                        // 4, action/submit gives 5, and any other path gives 1.
                        if (url.equals("/v1/ta/greet")){
                            RouteNavigator.showChatDialog(context, 2, baseBean.getMsg(), 1);
                        }else if (url.equals("/v1/textChat/submitYijian")){
                            RouteNavigator.showChatDialog(context, 4, baseBean.getMsg(), 1);
                        }else if (url.equals("/v1/action/submit")){
                            RouteNavigator.showChatDialog(context, 5, baseBean.getMsg(), 1);
                        }else if (url.equals("/v1/ta/viewContactInfo")){
                            callback.onFail("" + result, baseBean.getMsg());
                        }else {
                            RouteNavigator.showBannerDialog(context, baseBean.getMsg(), 1);
                        }
                    } else if (result == -106) {
                        ToastUtils.show("提示：" + baseBean.getMsg());
                    } else if (result == -107) {
                        RouteNavigator.showBannerDialog(context, baseBean.getMsg(), 7);
                    } else if (result == -108) {
                        // Type 0 falls to ChatRightMsgDialog. Any non-zero code not listed in this
                        // chain is dropped with no dialog, toast or callback.
                        RouteNavigator.showBannerDialog(context, baseBean.getMsg(), 0);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // Any network failure dismisses the dialog, shows a toast and reports code "99999"
                // with an empty message.
                super.onError(response);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                LogUtils.logVerbose("网络连接失败，请稍后再试:" + url, response.getException().getMessage());
                ToastUtils.show("网络连接失败，请检查网络设置");
                callback.onFail("99999", "");

                // 同步状态接口失败时也需要发送状态事件
                if (url.equals("/v1/user/syncAppStatus")) {
                    // Pairs with the FlagHolder(true) posted on success in handleSpecialResponse,
                    // so subscribers receive a flag whichever way the call ends.
                    EventBus.getDefault().post(new FlagHolder(false));
                }
            }
        });
    }

    /**
     * 登录im
     */
    private static void loginIm(String account, String token) {
        // Starts a NIM login through AuthService with the given account and token.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                onLoginSuccess(param);
            }

            public void onLoginSuccess(LoginInfo param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * 获取公共参数
     */
    public static Map<String, String> getCommonParams() {
        // A fresh map is built on every call. T is read from AppPrefs at call time, and
        // requestWithCallback sets that value just before building headers.
        Map<String, String> map = new ParamMap<>();
        map.put("PLATFORM", DeviceInfo.getPlatform());
        map.put("PLATFORMVERSION", DeviceInfo.getDeviceNo());
        map.put("APPCODE", DeviceInfo.getAppCode());
        map.put("VERSION", DeviceInfo.getVersionName());
        map.put("CHANNELCODE", DeviceInfo.getChannelCode());
        map.put("TOKEN", AppPrefs.getUserToken());
        map.put("IMEI", AppPrefs.getImei());
        map.put("T", AppPrefs.getCurTimeStamp());
        return map;
    }

    /**
     * 获取签名所需数据
     */
    public static Map<String, String> getSignedParams(Map<String, String> params) {
        // Order matters: common fields go in first, then the privatekey entry, then the caller's
        // params, so a caller key with the same name replaces either. A null params map signs only
        // the common fields and the key.
        Map<String, String> map = new ParamMap<>();
        map.putAll(ApiClient.getCommonParams());
        map.put("privatekey", "PRIVATE_KEY_PLACEHOLDER");
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /**
     * 构建请求头
     *
     * @param params 请求参数
     */
    public static HeaderMap buildHeaders(Map<String, String> params) {
        // SIGN is the lowercase hex MD5 of ParamSigner's string over the common fields, the
        // privatekey entry and the body params. The privatekey entry and the body params go into
        // the hash but not into the headers.
        String sign = Md5Utils.md5Hex(ParamSigner.signParams(ApiClient.getSignedParams(params))).toLowerCase();
        HeaderMap headerMap = new HeaderMap();
        // Copies the eight common fields into the headers; each lookup builds a new map through
        // getCommonParams.
        for (String key : getCommonParams().keySet()) {
            headerMap.put(key, getCommonParams().get(key));
        }

        headerMap.put("SIGN", sign);
        headerMap.put("DEVICEID", DeviceInfo.getDeviceId());
        headerMap.put("BUNDLEID", DeviceInfo.getBundleId());
        headerMap.put("INNERVERSION", DeviceInfo.getInnerVersion());
        headerMap.put("IMEIORIGIN", AppPrefs.getImeiOrigin());
        headerMap.put("OAID", AppPrefs.getAppOaid());
        headerMap.put("UITYPE", DeviceInfo.getUiType());
        // Set to 1 when the channel is in group three and 0 otherwise; UITYPE above carries the
        // group number itself.
        headerMap.put("HASSVIP", ChannelGroupUtil.isInGroupThree() ? "1" : "0");
        LogUtils.logVerbose("httpHeaderMap:toJSONString:::", headerMap.toJson());
        return headerMap;
    }

    /**
     * 特殊接口处理
     *
     * @param data 接口返回的data部分
     */
    private static void handleSpecialResponse(String data, String path) {
        // Both flags become true only when the server sends exactly 1, so values such as 0 or 2
        // give false.
        if (path.equals("/v1/account/detail")) {
            AccountDetailInfo accountDetailInfo = GsonHelper.parseObject(data, AccountDetailInfo.class);
            AppPrefs.setRecordVideo(accountDetailInfo.getIsRecordVideo() == 1);
            AppPrefs.setRecordVoice(accountDetailInfo.getIsRecordVoice() == 1);
        } else if (path.equals("/v1/user/syncAppStatus")) {
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }
}
