// Stand-in for Upyun's UpCompleteListener: the end of an upload, with the server's answer.
package unnamed;

public interface UploadCallback {
    void onComplete(boolean isSuccess, String result);
}
