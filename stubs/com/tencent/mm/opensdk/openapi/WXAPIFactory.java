// Stand-in for the WeChat OpenSDK's WXAPIFactory and the WeChat app behind it (billing): a pay request is
// answered "cancelled" unless a test switched it to paid; the answer goes to <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxstandin_resp_type";
    private static final String EXTRA_ERR_CODE = "wxstandin_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxstandin_resp_err_str";

    private static volatile boolean paid;

    /**
     * Tests only: true makes the next pay requests succeed (reported to the backend), false (the default)
     * makes them come back cancelled.
     */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored here; the real factory checks the WeChat app's signature when it
     * is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // The stand-in plays the installed WeChat app.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a PayReq is answered; any other request gives false, where the real SDK would
            // pass it to WeChat.
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            String errStr = "cancelled";
            if (paid) {
                if (notifyBackend("channel=wechat&prepayid=" + encode(payReq.prepayId))) {
                    errCode = BaseResp.ErrCode.ERR_OK;
                    errStr = "";
                } else {
                    errCode = BaseResp.ErrCode.ERR_COMM;
                    errStr = "payment not confirmed";
                }
            }
            Log.i("WXAPI", "pay " + payReq.prepayId + " (app " + appId + ") -> " + errCode);

            String packageName = context.getPackageName();
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errStr);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Reads only the extras that sendReq puts here, so an intent from the real WeChat app
            // gives false.
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0),
                    intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM), intent.getStringExtra(EXTRA_ERR_STR));
            handler.onResp(resp);
            return true;
        }
    }

    // Tells the backend the order is paid, as the payment provider's server would.
    private static boolean notifyBackend(String form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("makefriends.api") + "/pay/notify").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            in.close();
            // A JSON answer must carry code 0; any other 2xx answer counts as accepted.
            try {
                return new JSONObject(body).optInt("code", 0) == 0;
            } catch (JSONException e) {
                return true;
            }
        } catch (Exception e) {
            Log.w("WXAPI", "pay notify failed", e);
            return false;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
