/*
 * Mutable holder of many independent settings: service contact strings, several accid strings,
 * flags and counts, a list of accids, and directory and domain strings for image, audio and video.
 * Every accessor reads or writes one field directly, with no parsing or checks, so missing values
 * stay null, 0 or false. Nothing here links clearMessageList to clearMessageYunxinAccids, or a dir
 * field to its domain field; code that combines them must do so itself.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class InitInfo {

    /**
     * The only field named in upper case; its accessors follow it as getIMEI and setIMEI.
     */
    private String IMEI;
    /**
     * Service contact values are all Strings, including phoneService and serviceTime, so no number
     * or time format is checked here.
     */
    private String qqService;
    private String weixinService;
    private String phoneService;
    private String serviceTime;
    /**
     * Three separate accid strings; each is set on its own and may be null independently of the
     * others.
     */
    private String yunxinServiceAccid;
    private String greetServiceAccid;
    private String noticeServiceAccid;
    private String serviceDesc;
    private boolean isPush;
    /**
     * An int rather than a boolean, kept apart from the clearMessageYunxinAccids list below; no
     * code here acts on either.
     */
    private int clearMessageList;
    private int userSex;
    /**
     * Limits such as mhMaxSubmitRows and totalYijianCount are plain ints with no bound enforced; 0
     * is also the unset value.
     */
    private int mhMaxSubmitRows;
    /**
     * Stored and returned by reference with no copy; null until set, which is distinct from an
     * empty list.
     */
    private List<String> clearMessageYunxinAccids;
    /**
     * Directory strings for image, audio and video, matched by the three domain strings at the end
     * of the class; all six are set separately, so one media type can have a directory but no
     * domain.
     */
    private String upyunImageDir;
    private String upyunAudioDir;
    private String upyunVideoDir;
    private boolean ifShowBanVcPopup;
    private int totalYijianCount;
    private String upyunImageDomain;
    private String upyunAudioDomain;
    private String upyunVideoDomain;

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public void setWeixinService(String weixinService) {
        this.weixinService = weixinService;
    }

    public String getPhoneService() {
        return phoneService;
    }

    public void setPhoneService(String phoneService) {
        this.phoneService = phoneService;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getYunxinServiceAccid() {
        return yunxinServiceAccid;
    }

    public void setYunxinServiceAccid(String yunxinServiceAccid) {
        this.yunxinServiceAccid = yunxinServiceAccid;
    }

    public String getGreetServiceAccid() {
        return greetServiceAccid;
    }

    public void setGreetServiceAccid(String greetServiceAccid) {
        this.greetServiceAccid = greetServiceAccid;
    }

    public String getNoticeServiceAccid() {
        return noticeServiceAccid;
    }

    public void setNoticeServiceAccid(String noticeServiceAccid) {
        this.noticeServiceAccid = noticeServiceAccid;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    /**
     * Boolean read through getIsPush rather than an is-prefixed name, unlike isIfShowBanVcPopup.
     */
    public boolean getIsPush() {
        return isPush;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    public int getClearMessageList() {
        return clearMessageList;
    }

    public void setClearMessageList(int clearMessageList) {
        this.clearMessageList = clearMessageList;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public List<String> getClearMessageYunxinAccids() {
        return clearMessageYunxinAccids;
    }

    public void setClearMessageYunxinAccids(List<String> clearMessageYunxinAccids) {
        this.clearMessageYunxinAccids = clearMessageYunxinAccids;
    }

    public int getMhMaxSubmitRows() {
        return mhMaxSubmitRows;
    }

    public void setMhMaxSubmitRows(int mhMaxSubmitRows) {
        this.mhMaxSubmitRows = mhMaxSubmitRows;
    }

    public String getUpyunImageDir() {
        return upyunImageDir;
    }

    public void setUpyunImageDir(String upyunImageDir) {
        this.upyunImageDir = upyunImageDir;
    }

    public String getUpyunAudioDir() {
        return upyunAudioDir;
    }

    public void setUpyunAudioDir(String upyunAudioDir) {
        this.upyunAudioDir = upyunAudioDir;
    }

    public String getUpyunVideoDir() {
        return upyunVideoDir;
    }

    public void setUpyunVideoDir(String upyunVideoDir) {
        this.upyunVideoDir = upyunVideoDir;
    }

    public boolean isIfShowBanVcPopup() {
        return ifShowBanVcPopup;
    }

    public void setIfShowBanVcPopup(boolean ifShowBanVcPopup) {
        this.ifShowBanVcPopup = ifShowBanVcPopup;
    }

    public int getTotalYijianCount() {
        return totalYijianCount;
    }

    public void setTotalYijianCount(int totalYijianCount) {
        this.totalYijianCount = totalYijianCount;
    }

    public String getUpyunImageDomain() {
        return upyunImageDomain;
    }

    public void setUpyunImageDomain(String upyunImageDomain) {
        this.upyunImageDomain = upyunImageDomain;
    }

    public String getUpyunAudioDomain() {
        return upyunAudioDomain;
    }

    public void setUpyunAudioDomain(String upyunAudioDomain) {
        this.upyunAudioDomain = upyunAudioDomain;
    }

    public String getUpyunVideoDomain() {
        return upyunVideoDomain;
    }

    public void setUpyunVideoDomain(String upyunVideoDomain) {
        this.upyunVideoDomain = upyunVideoDomain;
    }
}
