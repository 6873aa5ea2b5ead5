/*
 * Holds one user's profile and counters as plain fields, each reached only through its own getter
 * and setter. No method validates, converts or derives a value. The nested VoiceDescInfoBean
 * groups the five string values of a voice description. Unset numbers read as 0, unset booleans as
 * false, and unset strings, the photo list and the voice description read as null.
 */
package com.sylavex.lib.bean;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {
    private int id;
    private String name;
    /**
     * Stored as an int code. Nothing in this class maps codes to meanings, so every reader and
     * writer must agree on the values.
     */
    private int sex;
    private String avatar;
    /**
     * This field and the next three are int flags, not booleans. Any int is kept exactly as set,
     * so code that checks them must decide how to treat values other than 0 and 1.
     */
    private int realTaAuth;
    private int phoneAuth;
    private int isGuideToBindPhone;
    private int isVip;
    /**
     * Kept as an unparsed String. Nothing here compares it with isVip or with the current time.
     */
    private String vipLimitTime;
    private int diamondNum;
    private int point;
    private int level;
    /**
     * setPhotos stores the given list reference and getPhotos returns that same reference. A
     * change made through either side is seen by every holder, and a null set here comes back as
     * null.
     */
    private List<String> photos;
    //喜欢我的人数
    private int likeMeNum;
    //我喜欢的人数
    private int myLikeNum;
    //看过我的人数
    private int viewMeNum;
    //我看过的人数
    private int myViewNum;
    /**
     * Held as a float, so any amount passed through this field is rounded to float precision,
     * about seven significant digits.
     */
    private float money;

    /**
     * The getter for this field is isShowGoodsPortal, the boolean form of the bean naming rule.
     */
    private boolean showGoodsPortal;

    //收到的礼物数量
    private int receiveGiftNum;
    //送出的礼物数量
    private int giveGiftNum;

    /**
     * Unlike the boolean flags, this int flag keeps the Is prefix in its accessor names
     * (getIsReceiveMh and setIsReceiveMh).
     */
    private int isReceiveMh;

    //年龄
    private int age;
    //个人介绍
    private String shortDesc;
    private String yunxinAccid;

    private int fullMhCanGetPoint;

    private boolean fullMhPopup;

    /**
     * Stays null until setVoiceDescInfo is called, so callers must null-check it before reading
     * its fields.
     */
    private VoiceDescInfoBean voiceDescInfo;

    /**
     * The accessors isShowTaskCenter and setShowTaskCenter describe a bean property named
     * showTaskCenter, while the field keeps the is prefix. Tools that go by fields and tools that
     * go by accessors therefore see different names, and renaming either side changes what they
     * match.
     */
    private boolean isShowTaskCenter;

    private int selfPhotoAuth;

    /**
     * The accessors for mhGuideText and taskCenterGuideText sit above their field declarations.
     * Java fields are in scope for the whole class body, so this order has no effect.
     */
    public String getMhGuideText() {
        return mhGuideText;
    }

    public void setMhGuideText(String mhGuideText) {
        this.mhGuideText = mhGuideText;
    }

    private String mhGuideText;

    public String getTaskCenterGuideText() {
        return taskCenterGuideText;
    }

    public void setTaskCenterGuideText(String taskCenterGuideText) {
        this.taskCenterGuideText = taskCenterGuideText;
    }

    private String taskCenterGuideText;

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }

    public boolean isShowTaskCenter() {
        return isShowTaskCenter;
    }

    public void setShowTaskCenter(boolean showTaskCenter) {
        isShowTaskCenter = showTaskCenter;
    }

    public VoiceDescInfoBean getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(VoiceDescInfoBean voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public boolean isFullMhPopup() {
        return fullMhPopup;
    }

    public void setFullMhPopup(boolean fullMhPopup) {
        this.fullMhPopup = fullMhPopup;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(int realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public int getPhoneAuth() {
        return phoneAuth;
    }

    public void setPhoneAuth(int phoneAuth) {
        this.phoneAuth = phoneAuth;
    }

    public int getIsGuideToBindPhone() {
        return isGuideToBindPhone;
    }

    public void setIsGuideToBindPhone(int isGuideToBindPhone) {
        this.isGuideToBindPhone = isGuideToBindPhone;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public void setLikeMeNum(int likeMeNum) {
        this.likeMeNum = likeMeNum;
    }

    public int getMyLikeNum() {
        return myLikeNum;
    }

    public void setMyLikeNum(int myLikeNum) {
        this.myLikeNum = myLikeNum;
    }

    public int getViewMeNum() {
        return viewMeNum;
    }

    public void setViewMeNum(int viewMeNum) {
        this.viewMeNum = viewMeNum;
    }

    public int getMyViewNum() {
        return myViewNum;
    }

    public void setMyViewNum(int myViewNum) {
        this.myViewNum = myViewNum;
    }

    public boolean isShowGoodsPortal() {
        return showGoodsPortal;
    }

    public void setShowGoodsPortal(boolean showGoodsPortal) {
        this.showGoodsPortal = showGoodsPortal;
    }

    public int getReceiveGiftNum() {
        return receiveGiftNum;
    }

    public void setReceiveGiftNum(int receiveGiftNum) {
        this.receiveGiftNum = receiveGiftNum;
    }

    public int getGiveGiftNum() {
        return giveGiftNum;
    }

    public void setGiveGiftNum(int giveGiftNum) {
        this.giveGiftNum = giveGiftNum;
    }

    public int getIsReceiveMh() {
        return isReceiveMh;
    }

    public void setIsReceiveMh(int isReceiveMh) {
        this.isReceiveMh = isReceiveMh;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public int getFullMhCanGetPoint() {
        return fullMhCanGetPoint;
    }

    public void setFullMhCanGetPoint(int fullMhCanGetPoint) {
        this.fullMhCanGetPoint = fullMhCanGetPoint;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    /**
     * A static nested class, so it can be created without a UserInfo instance. All five values,
     * including dur, size and md5, are Strings. Any numeric use needs parsing by the caller, and
     * nothing here checks md5 against the data at url.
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
