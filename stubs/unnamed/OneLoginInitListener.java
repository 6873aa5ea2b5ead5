// Stand-in for the one-tap carrier login SDK's listener: the answer to OneLoginManager.init.
package unnamed;

public interface OneLoginInitListener {
    void onInitResult(int code, String result);
}
