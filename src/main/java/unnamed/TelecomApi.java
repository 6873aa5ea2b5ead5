/*
 * Declares the telecom account operations used by TelecomFacade: two info queries, two auth-token
 * variants with the same parameters, and a decrypt call.
 */
package unnamed;

import android.content.Context;

public interface TelecomApi {
    String getSystemInfo();

    String getAuthToken(Context context, String appId, String appKey, String token, long timestamp, String token2);

    String decryptData(String str, String str2);

    String getSecondaryInfo();

    String getAuthTokenSecure(Context context, String appId, String appKey, String token, long timestamp, String token2);
}
