/*
 * Implements TelecomApi by forwarding each call to a static method of the telecom account Helper
 * class, one Helper method per operation.
 */
package unnamed;

import android.content.Context;

import cn.com.chinatelecom.account.api.Helper;

public class TelecomSdkImpl implements TelecomApi {

    @Override
    public String getSystemInfo() {
        return Helper.cepahsul();
    }

    @Override
    public String getAuthToken(Context context, String appId, String appKey, String token, long timestamp, String token2) {
        return Helper.dnepah(context, appId, appKey, token, timestamp, token2);
    }

    /**
     * Decodes src with KeyCodec, passes the bytes and token to Helper, and builds a String with
     * the default charset. Any throw yields an empty string.
     */
    @Override
    public String decryptData(String src, String token) {
        String result = "";
        try {
            byte[] dnepmret = Helper.dnepmret(KeyCodec.decode(src), token);
            return new String(dnepmret);
        } catch (Throwable th) {
            th.printStackTrace();
            return result;
        }
    }

    @Override
    public String getSecondaryInfo() {
        return Helper.cemppmul();
    }

    @Override
    public String getAuthTokenSecure(Context context, String appId, String appKey, String token, long timestamp, String token2) {
        return Helper.dnepmo(context, appId, appKey, token, timestamp, token2);
    }
}
