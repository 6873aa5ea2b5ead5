// Stand-in for the one-tap carrier login SDK's listener: the answer to OneLoginManager.prefetchPhoneInfo.
package unnamed;

public interface OneLoginPhoneInfoListener {
    void onPhoneInfoResult(int code, String result);
}
