package unnamed;

/**
 * Callback that receives a single string once it is ready.
 */
public interface StringCallback {
    void onStringReady(String text);
}
