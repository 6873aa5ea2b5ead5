/*
 * Adds a request overload that sends through requestWithCallback with no loading dialog, passing
 * the full ApiCallback on.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class ApiClientLite extends ApiClient {

    public static void request(Context context, Map<String, String> params, String url, final int retryCount, final ApiCallback callback) {
        requestWithCallback(context, null, params, url, callback);
    }
}
