// Stand-in for the one-tap carrier login SDK's listener: the login token (1000, JSON with "token") or a failure code.
package unnamed;

public interface TokenCallback {
    void onResult(int code, String result);
}
