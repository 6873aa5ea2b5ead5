// Stand-in for PictureSelector 2.x LocalMedia (not served): one picked file, with the real getters
// and the short names the code calls.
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

    public boolean isCompressed() {
        // Always false in this stub, unlike PictureSelector, which sets it once a file has been
        // compressed.
        return false;
    }

    /** getPath */
    public String a() {
        return getPath();
    }

    /** getCompressPath */
    public String c() {
        return getCompressPath();
    }

    /** getAndroidQToPath */
    public String d() {
        return getAndroidQToPath();
    }

    /** duration in ms */
    public long e() {
        return duration;
    }

    /** isCompressed */
    public boolean f() {
        return isCompressed();
    }

    /** width */
    public int k() {
        return width;
    }

    /** height */
    public int l() {
        return height;
    }

    /** media type: PictureMimeType.ofImage / ofVideo */
    public int m() {
        return mimeType;
    }
}
