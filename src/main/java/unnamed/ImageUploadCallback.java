package unnamed;

/**
 * Callback of UpaiyunUploader: gets the uploaded file's remote path (or the audio json).
 */
public interface ImageUploadCallback {
    /**
     * The same callback carries either a remote path or the audio json. The receiver must know
     * which upload it started.
     */
    void onUploaded(String path);
}
