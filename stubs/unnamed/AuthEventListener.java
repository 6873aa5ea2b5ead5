// Stand-in for the one-tap carrier login SDK's auth page event listener (type 3: the login button was tapped,
// code 1 with the privacy box checked, 0 without).
package unnamed;

public interface AuthEventListener {
    void onAuthEvent(int type, int code, String msg);
}
