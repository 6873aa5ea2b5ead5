// Stand-in for PictureSelector 2.x PictureSelectionModel (not served): forResult opens the device's
// picker with the caller's request code; options the device's picker lacks are accepted as they are.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import unnamed.PictureMimeType;

/**
 * Only maxSelectNum and selectionMode reach the request. forResult sends a system
 * ACTION_GET_CONTENT for images or videos, whereas PictureSelector opens its own gallery screen.
 * Every other option returns this and changes nothing, so there is no crop, compression, camera
 * entry or duration limit.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = 2;

    public PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 picks one file, 2 up to maxSelectNum. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The callers check the picked video's duration themselves. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreview(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel aspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        int max = selectionMode == 1 ? 1 : maxSelectNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        unnamed.PictureSelector.onRequest(activity, max);
        activity.startActivityForResult(intent, requestCode);
    }
}
