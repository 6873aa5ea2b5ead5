/*
 * Gets a request's data on success, or a code string and message on failure.
 */
package unnamed;

public interface ApiCallback {
    void onSuccess(String result);
    void onFail(String result, String message);
}
