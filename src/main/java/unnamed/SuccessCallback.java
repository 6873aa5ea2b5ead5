/*
 * Gets a successful request's data string; ApiClient's request wrappers never call it on failure.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess(String result);
}
