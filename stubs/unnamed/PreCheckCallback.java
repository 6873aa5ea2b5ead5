// Stand-in for the one-tap carrier login SDK's listener: whether the auth page opened (1000) or not.
package unnamed;

public interface PreCheckCallback {
    void onResult(int code, String result);
}
