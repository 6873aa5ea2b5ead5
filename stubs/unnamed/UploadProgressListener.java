// Stand-in for Upyun's UpProgressListener: bytes sent so far and in total.
package unnamed;

public interface UploadProgressListener {
    void onProgress(long current, long total);
}
