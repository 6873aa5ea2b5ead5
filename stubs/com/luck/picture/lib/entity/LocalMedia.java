// Stand-in for PictureSelector 2.x LocalMedia (not served): one picked file, with the real getters.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final long duration;
    private final int mimeType;
    private final int width;
    private final int height;

    public LocalMedia(String path, long duration, int mimeType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    /** Nothing is compressed here: the file to upload is the picked file itself. */
    public String getCompressPath() {
        return path;
    }

    /** The picked file is copied into the app's cache, so the path is readable on Android Q too. */
    public String getAndroidQToPath() {
        return path;
    }

    /**
     * This is always false here; in PictureSelector it becomes true once compression has produced
     * the file at getCompressPath.
     */
    public boolean isCompressed() {
        return false;
    }

    /** duration in ms */
    public long getDuration() {
        return duration;
    }

    /** width */
    public int getWidth() {
        return width;
    }

    /** height */
    public int getHeight() {
        return height;
    }

    /** media type: PictureMimeType.ofImage / ofVideo */
    public int getMimeType() {
        return mimeType;
    }
}
