/*
 * Describes an audio clip by its URL, int size, int duration, md5 string and extension.
 */
package com.sylavex.lib.bean;

public class EditAccostAudioInfo {

    private String url;
    private int size;
    private int dur;
    /**
     * The md5 string is stored as given. Nothing here computes it or compares it with the audio
     * data.
     */
    private String md5;
    private String ext;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
