// Stand-in for Alipay's PayTask (billing): payV2 answers "cancelled" (resultStatus 6001) unless a test
// switched it to paid; then it reports the order to the backend and answers 9000.
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTask {

    private static volatile boolean paid;

    /**
     * Tests only: true makes the next payments succeed (reported to the backend), false (the default)
     * makes them come back cancelled.
     */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call, so callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        // Unlike Alipay's payV2, which opens the Alipay cashier and returns the user's real
        // outcome, this stub shows no UI and ignores showLoading.
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        } else if (notifyBackend("channel=alipay&orderInfo=" + encode(orderInfo))) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            // Alipay's 9000 result carries the signed trade response; this stub returns only
            // out_trade_no.
            result.put("result", "{\"out_trade_no\":\"" + outTradeNo(orderInfo) + "\"}");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            result.put("result", "");
        }
        Log.i("PayTask", "pay " + outTradeNo(orderInfo) + " -> " + result.get("resultStatus"));
        return result;
    }

    public Map<String, String> b(String orderInfo, boolean showLoading) {
        return payV2(orderInfo, showLoading);
    }

    private static String outTradeNo(String orderInfo) {
        if (orderInfo == null) {
            return "";
        }
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                return pair.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        return "";
    }

    // Tells the backend the order is paid, as Alipay's server would.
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
            Log.w("PayTask", "pay notify failed", e);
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
