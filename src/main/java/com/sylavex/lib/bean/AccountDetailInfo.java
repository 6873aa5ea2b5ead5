/*
 * Mutable holder for one set of account and chat values: unprefixed fields, fields prefixed chat,
 * per-feature right groups, a nested video bean and a list of tips. Each accessor reads or writes
 * exactly one field, with no validation, conversion or copying, so unset fields keep the Java
 * defaults of 0, false or null. Text chat, voice chat, image Tc and audio Tc each keep a boolean
 * right, a String message and an int redirect code side by side. ChatVideoBean and MessageTipInfo
 * are nested here and serve only as field types in this class.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class AccountDetailInfo {
    /**
     * Kept as an int, like chatIsVip, isRecordVoice and isRecordVideo, so nothing here restricts
     * it to 0 or 1; any int can be stored.
     */
    private int isVip;
    private int diamondNum;
    private int sex;
    private String avatar;
    private int age;
    private String location;
    private int textChatCost;
    private boolean textChatRight;
    /**
     * An int separate from textChatCost; nothing here decrements it or ties it to textChatRight,
     * so whoever changes it must keep it consistent.
     */
    private int restChatNum;
    private String textChatRightMsg;
    /**
     * Redirect codes are plain ints with no constants or range defined here; 0 is also the value
     * of a redirect that was never set, so the two cases cannot be told apart.
     */
    private int textChatRightRedirect;
    private boolean isChatToSend;
    private String chatNoticeMsg;
    private int voiceChatCost;
    private int restVoiceChatTime;
    private boolean voiceChatRight;
    private String voiceChatRightMsg;
    private int voiceChatRightRedirect;
    /**
     * These two costs are Strings, unlike the int textChatCost and voiceChatCost, so any numeric
     * use needs parsing and can fail on non-numeric text.
     */
    private String viewContactInfoCost;
    private String viewPhoneCost;
    private boolean chatIsBuyContact;
    private boolean chatIsBuyPhone;
    /**
     * Fields prefixed chat parallel the unprefixed sex, avatar, age, location and vip flag, and
     * add uid, city, name and a video. The two sets are stored independently, so updating one
     * never touches the other.
     */
    private String chatUid;
    private String chatCity;
    private String chatLocation;
    private String chatName;
    private int chatSex;
    private String chatAvatar;
    /**
     * Null until setChatVideo runs; readers of url or firstFrameUrl must check for that first.
     */
    private ChatVideoBean chatVideo;
    private int chatAge;
    private int chatIsVip;
    private int isRecordVoice;
    private int isRecordVideo;
    private boolean chatShowDetailCard;
    /**
     * Element type is the inner class MessageTipInfo, so each element is bound to some enclosing
     * AccountDetailInfo instance.
     */
    private List<MessageTipInfo> tips;
    private boolean imageTcRight;//是否有照片撤回权限
    private String imageTcRightMsg;
    private int imageTcRightRedirect;
    private boolean audioTcRight;//是否有语音撤回权限
    private String audioTcRightMsg;
    private int audioTcRightRedirect;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getTextChatCost() {
        return textChatCost;
    }

    public void setTextChatCost(int textChatCost) {
        this.textChatCost = textChatCost;
    }

    public boolean isTextChatRight() {
        return textChatRight;
    }

    public void setTextChatRight(boolean textChatRight) {
        this.textChatRight = textChatRight;
    }

    public int getRestChatNum() {
        return restChatNum;
    }

    public void setRestChatNum(int restChatNum) {
        this.restChatNum = restChatNum;
    }

    public String getTextChatRightMsg() {
        return textChatRightMsg;
    }

    public void setTextChatRightMsg(String textChatRightMsg) {
        this.textChatRightMsg = textChatRightMsg;
    }

    public int getTextChatRightRedirect() {
        return textChatRightRedirect;
    }

    public void setTextChatRightRedirect(int textChatRightRedirect) {
        this.textChatRightRedirect = textChatRightRedirect;
    }

    /**
     * A boolean read through a get-prefixed accessor rather than an is-prefixed one, so name-based
     * accessor lookups must use getIsChatToSend.
     */
    public boolean getIsChatToSend() {
        return isChatToSend;
    }

    public void setIsChatToSend(boolean isChatToSend) {
        this.isChatToSend = isChatToSend;
    }

    public String getChatNoticeMsg() {
        return chatNoticeMsg;
    }

    public void setChatNoticeMsg(String chatNoticeMsg) {
        this.chatNoticeMsg = chatNoticeMsg;
    }

    public int getVoiceChatCost() {
        return voiceChatCost;
    }

    public void setVoiceChatCost(int voiceChatCost) {
        this.voiceChatCost = voiceChatCost;
    }

    public int getRestVoiceChatTime() {
        return restVoiceChatTime;
    }

    public void setRestVoiceChatTime(int restVoiceChatTime) {
        this.restVoiceChatTime = restVoiceChatTime;
    }

    /**
     * Also get-prefixed, whereas the matching text chat flag is read through isTextChatRight.
     */
    public boolean getVoiceChatRight() {
        return voiceChatRight;
    }

    public void setVoiceChatRight(boolean voiceChatRight) {
        this.voiceChatRight = voiceChatRight;
    }

    public String getVoiceChatRightMsg() {
        return voiceChatRightMsg;
    }

    public void setVoiceChatRightMsg(String voiceChatRightMsg) {
        this.voiceChatRightMsg = voiceChatRightMsg;
    }

    public int getVoiceChatRightRedirect() {
        return voiceChatRightRedirect;
    }

    public void setVoiceChatRightRedirect(int voiceChatRightRedirect) {
        this.voiceChatRightRedirect = voiceChatRightRedirect;
    }

    public String getViewContactInfoCost() {
        return viewContactInfoCost;
    }

    public void setViewContactInfoCost(String viewContactInfoCost) {
        this.viewContactInfoCost = viewContactInfoCost;
    }

    public String getViewPhoneCost() {
        return viewPhoneCost;
    }

    public void setViewPhoneCost(String viewPhoneCost) {
        this.viewPhoneCost = viewPhoneCost;
    }

    public boolean isChatIsBuyContact() {
        return chatIsBuyContact;
    }

    public void setChatIsBuyContact(boolean chatIsBuyContact) {
        this.chatIsBuyContact = chatIsBuyContact;
    }

    public boolean isChatIsBuyPhone() {
        return chatIsBuyPhone;
    }

    public void setChatIsBuyPhone(boolean chatIsBuyPhone) {
        this.chatIsBuyPhone = chatIsBuyPhone;
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public String getChatCity() {
        return chatCity;
    }

    public void setChatCity(String chatCity) {
        this.chatCity = chatCity;
    }

    public String getChatLocation() {
        return chatLocation;
    }

    public void setChatLocation(String chatLocation) {
        this.chatLocation = chatLocation;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getChatSex() {
        return chatSex;
    }

    public void setChatSex(int chatSex) {
        this.chatSex = chatSex;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    public ChatVideoBean getChatVideo() {
        return chatVideo;
    }

    public void setChatVideo(ChatVideoBean chatVideo) {
        this.chatVideo = chatVideo;
    }

    public int getChatAge() {
        return chatAge;
    }

    public void setChatAge(int chatAge) {
        this.chatAge = chatAge;
    }

    public int getChatIsVip() {
        return chatIsVip;
    }

    public void setChatIsVip(int chatIsVip) {
        this.chatIsVip = chatIsVip;
    }

    public int getIsRecordVoice() {
        return isRecordVoice;
    }

    public void setIsRecordVoice(int isRecordVoice) {
        this.isRecordVoice = isRecordVoice;
    }

    public int getIsRecordVideo() {
        return isRecordVideo;
    }

    public void setIsRecordVideo(int isRecordVideo) {
        this.isRecordVideo = isRecordVideo;
    }

    public boolean isChatShowDetailCard() {
        return chatShowDetailCard;
    }

    public void setChatShowDetailCard(boolean chatShowDetailCard) {
        this.chatShowDetailCard = chatShowDetailCard;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this object;
     * null if setTips was never called.
     */
    public List<MessageTipInfo> getTips() {
        return tips;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getTips.
     */
    public void setTips(List<MessageTipInfo> tips) {
        this.tips = tips;
    }

    public boolean isImageTcRight() {
        return imageTcRight;
    }

    public void setImageTcRight(boolean imageTcRight) {
        this.imageTcRight = imageTcRight;
    }

    public String getImageTcRightMsg() {
        return imageTcRightMsg;
    }

    public void setImageTcRightMsg(String imageTcRightMsg) {
        this.imageTcRightMsg = imageTcRightMsg;
    }

    public int getImageTcRightRedirect() {
        return imageTcRightRedirect;
    }

    public void setImageTcRightRedirect(int imageTcRightRedirect) {
        this.imageTcRightRedirect = imageTcRightRedirect;
    }

    public boolean isAudioTcRight() {
        return audioTcRight;
    }

    public void setAudioTcRight(boolean audioTcRight) {
        this.audioTcRight = audioTcRight;
    }

    public String getAudioTcRightMsg() {
        return audioTcRightMsg;
    }

    public void setAudioTcRightMsg(String audioTcRightMsg) {
        this.audioTcRightMsg = audioTcRightMsg;
    }

    public int getAudioTcRightRedirect() {
        return audioTcRightRedirect;
    }

    public void setAudioTcRightRedirect(int audioTcRightRedirect) {
        this.audioTcRightRedirect = audioTcRightRedirect;
    }

    /**
     * Static nested class, so it can be created without an AccountDetailInfo; it holds two URL
     * strings and checks neither.
     */
    public static class ChatVideoBean {
        private String url;
        private String firstFrameUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing
     * AccountDetailInfo and can only be constructed through one, as outer.new MessageTipInfo(),
     * unlike the static ChatVideoBean.
     */
    public class MessageTipInfo {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
