/*
 * Plain data holder for one person entry: Strings, ints, a boolean and a nested VoiceDescInfoBean,
 * each read and written through a matching getter and setter with no checks or conversion. Int
 * fields default to 0, isGreeted to false, and every reference field, including voiceDescInfo, to
 * null until set. dataType is a plain int, and nothing in this class reads it to decide which
 * other fields apply.
 */
package com.sylavex.lib.bean;

public class PersonListInfo {

    private int dataType;
    private int id;
    private String yunxinAccid;
    private String name;
    private String avatar;
    private String coverPic;
    private int sex;
    private int age;
    private int height;
    /**
     * isVip, selfPhotoAuth and appStatus are ints, not booleans; this class accepts any value, so
     * the meaning of each number lives with the callers.
     */
    private int isVip;
    private int selfPhotoAuth;
    private int appStatus;
    private String geoDesc;
    private String shortDesc;
    /**
     * This is the nested type declared below, not TaDetailInfo.VoiceDescInfoBean; the two are
     * distinct types even though their fields match.
     */
    private VoiceDescInfoBean voiceDescInfo;
    private boolean isGreeted;
    private String title;
    private String url;
    private String openType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public String getGeoDesc() {
        return geoDesc;
    }

    public void setGeoDesc(String geoDesc) {
        this.geoDesc = geoDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public VoiceDescInfoBean getVoiceDescInfo() {
        return voiceDescInfo;
    }

    /**
     * Stores the reference, so later changes made to that VoiceDescInfoBean object show through
     * this one.
     */
    public void setVoiceDescInfo(VoiceDescInfoBean voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    /**
     * Named isIsGreeted because the field already starts with is; JavaBeans-style introspection
     * derives the property name isGreeted from it, so renaming this method changes that name.
     */
    public boolean isIsGreeted() {
        return isGreeted;
    }

    public void setIsGreeted(boolean isGreeted) {
        this.isGreeted = isGreeted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    /**
     * Static, so instances exist without a PersonListInfo; every field, including dur and size, is
     * a String, so any numeric use needs parsing by the caller, which must also handle null.
     */
    public static class VoiceDescInfoBean {
        private String dur;
        private String ext;
        private String md5;
        private String size;
        private String url;

        public String getDur() {
            return dur;
        }

        public void setDur(String dur) {
            this.dur = dur;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
