/*
 * Gives the rest of the app named, typed access to values kept in PreferenceStore. Each String
 * constant is a storage key, and each static getter or setter passes its key straight to
 * PreferenceStore's getString/putString, getInt/putInt, getBoolean/putBoolean or remove. Each
 * named accessor reads and writes its own key with one type. The class holds no state of its own,
 * so every call goes directly to the store. getAppCode and getAppChannel return a fixed fallback
 * when the stored text is empty, and isLogin asks LoginHelper instead of reading a key here.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 存在SharePreference
 */
public class AppPrefs {

    //****************************************************************************************
    //*************************系统主动设置部分，涉及到key请勿更改*************************************
    //****************************************************************************************

    public static final String APP_USER_TOKEN_KEY = "userToken"; // 用户的登录凭证

    /**
     * The store saves values under the string text, not under the constant name. Changing the text
     * of any key here leaves values written under the old text unreachable by these accessors,
     * while renaming the constant alone is harmless.
     */
    public static final String NIM_ACCID_KEY = "userNimAccid"; //云信IM账号ID

    /**
     * Written and read as a String by setUserNimToken and getUserNimToken. It is a separate entry
     * from userToken, so clearUserToken leaves it in place.
     */
    public static final String NIM_TOKEN_KEY = "userNimToken"; //云信IM token

    //****************************************************************************************
    //***************************接口返回数据附带的Part****************************************
    //****************************************************************************************

    public static final String INIT_DATA_KEY = "initData"; //初始化信息

    // 推送唤醒服务
    public static final String IS_GET_NEWMSG_SERVICE_KEY = "isGetNewMsgService";

    // 推送唤醒通知
    public static final String IS_GET_NEWMSG_NOTICE_KEY = "isGetNewMsgNotice";

    // 有新消息的时候，弹出toast提示
    public static final String IS_SHOW_NEW_MESSAGE_TOAST_KEY = "isShowNewMsgToast";

    /**
     * A different entry from imeiOrigin further down. setImei writes this one, while imeiOrigin is
     * private and this class only reads it.
     */
    public static final String IMEI_KEY = "IMEI";

    // 客服QQ
    public static final String OFFICICAL_QQ_KEY = "qqService";

    // 客服微信
    public static final String OFFICICAL_WEIXIN_KEY = "weixinService";

    // 客服电话
    public static final String OFFICICAL_PHONE_KEY = "phoneService";

    // 客服时间
    public static final String OFFICICAL_TIME_KEY = "serviceTime";

    // 客服云信ID
    public static final String OFFICICAL_YUNXIN_KEY = "yunxinServiceAccid";

    // 问候语客服云信ID
    public static final String GREET_SERVICE_ACCID_KEY = "greetServiceAccid";

    // 消息通知客服云信ID
    public static final String NOTICE_SERVICE_ACCID_KEY = "noticeServiceAccid";

    // 客服ID描述
    public static final String OFFICICAL_DESC_KEY = "serviceDesc";

    // 是否打开Push服务
    public static final String IS_PUSH_KEY = "isPush";

    // 是否展示封禁提醒
    public static final String IF_DIALOG_BAN_VC_KEY = "ifShowBanVcPopup";

    // 用户性别
    public static final String USER_SEX_KEY = "userSex";

    // 用户年龄
    public static final String USER_AGE_KEY = "userAge";

    // 消息列表清空状态
    public static final String CLEAR_MESSAGE_LIST_KEY = "clearMessageList";

    // 批量发送数量
    public static final String MH_MAX_SUBMIT_ROWS = "mhMaxSubmitRows";

    //upyun图片空间的标识
    public static final String UPYUN_IMAGE_DIR_KEY = "upyunImageDir";

    //upyun音频空间的标识
    public static final String UPYUN_AUDIO_DIR_KEY = "upyunAudioDir";

    //upyun视频空间的标识
    public static final String UPYUN_VIDEO_DIR_KEY = "upyunVideoDir";

    //upyun图片空间的域名
    public static final String UPYUN_IMAGE_DOMAIN_KEY = "upyunImageDomain";

    //upyun音频空间的域名
    public static final String UPYUN_AUDIO_DOMAIN_KEY = "upyunAudioDomain";

    //upyun视频空间的域名
    public static final String UPYUN_VIDEO_DOMAIN_KEY = "upyunVideoDomain";

    /**
     * Private, so within this class the int behind it is reached only through getTotalYijianCount
     * and setTotalYijianCount.
     */
    private static final String TOTAL_YIJIAN_COUNT_KEY = "totalYijianCount";

    // 首页tab选中的序号
    public static final String CUR_TAB_INDEX = "curTabIndex";

    //****************************************************************************************
    //***************************登陆注册页面涉及信息Part，涉及到key请勿更改****************************
    //****************************************************************************************

    public static final String APP_USER_ID_KEY = "userId"; // 用户id

    /**
     * This class defines only a getter for this key (getUserName), so any value under it is
     * written through PreferenceStore with this key directly.
     */
    public static final String APP_USER_NAME_KEY = "userName"; // 用户名称

    /**
     * Like the name, only a getter is defined here. FusionReplyAdapter loads its icons from a
     * different key, avatar, so the two are independent entries.
     */
    public static final String APP_USER_AVATAR_KEY = "userAvatar"; // 用户头像

    /**
     * The stored key text is isChattingAccid, and it holds an account id String, not a boolean. It
     * is also a separate entry from currentChatId behind getCurrentChatId, so updating one leaves
     * the other unchanged.
     */
    public static final String IS_CHATTING = "isChattingAccid"; // 正在聊天的人


    //****************************************************************************************
    //***************************用户自主设置Part，涉及到key请勿更改****************************
    //****************************************************************************************

    private static final String IMEI_ORIGIN_KEY = "imeiOrigin"; // 原始 IMEI

    // OAID
    public static final String APP_OAID_KEY = "appOaid";

    // 拉起页面的场景
    public static final String ACTIVITY_SCENE_KEY = "activityScene";

    // 实名认证状态
    public static final String HOST_CERTIFICATION_STATE_KEY = "hostCertificationState";

    // 一键匹配开关
    public static final String IS_SHOW_ONE_KEY_MATCH_KEY = "isShowOneKeyMatch";

    // 静音开关
    public static final String IS_SILENCE_VOICE_CHAT_KEY = "isSilenceVoiceChat";

    // 是否需要完善用户信息
    public static final String NEED_FULL_USER_INFO_KEY = "needFullUserInfo";

    // 当前时间戳
    public static final String CUR_TIME_STAMP_KEY = "curTimeStamp";

    // 自动接听
    public static final String IF_AUTO_ANSWER_PHONE_KEY = "isAutoAnswerPhone";

    // 所有敏感词汇
    public static final String BAD_WORDS_KEY = "badWords";

    // 所有快捷回复词汇
    public static final String QUICK_REPLY_WORDS_KEY = "quickReplyWords";

    // 电话相关的计费规则
    public static final String PHONE_FEE_RULE_KEY = "phoneFeeRule";

    // 微信 AppId
    public static final String WECHAT_PAY_APP_ID_KEY = "weChatPayAppId";

    // Service Pay Id
    public static final String SERVICE_PAY_ID_KEY = "servicePayId";

    // 正在聊天的帐号
    public static final String CUR_CHAT_ID_KEY = "currentChatId";

    // 是否是录制视频的模式
    public static final String IS_RECORD_VIDEO_KEY = "isRecordVideo";

    // 是否录制语音
    public static final String IS_RECORD_VOICE_KEY = "isRecordVoice";

    // 音视频通话界面是否折叠
    public static final String IS_FOLD_AV_CHAT_KING = "isFoldAvchat";

    // 是否正在语音聊天
    public static final String IS_CHATING_AUDIO_KEY = "isChatingAudio";

    // 应用类别
    public static final String APP_CODE_KEY = "appCode";

    // app渠道
    public static final String APP_CHANNEL_KEY = "appChannel";

    // app ui 版本
    public static final String APP_UI_VERSION_KEY = "appUiVersion";

    // MessageActivity是不是活着
    public static final String MESSAGE_ACTIVITY_ALIVE_KEY = "isMessageActivityAlive";

    // 用于刷新界面是不是需要刷新
    public static final String ALL_REFRESH_TAB = "refreshtab";


    //****************************************************************************************
    //**************************getter/setter部分****************************
    //****************************************************************************************

    public static void clearUserToken() {
        // Removes the entry instead of writing an empty string. It touches only userToken, so the
        // IM account id and token, the user id and the name stay stored.
        PreferenceStore.remove(APP_USER_TOKEN_KEY);
    }

    /**
     * Generic boolean read for any key, so it reaches the same entries as the named boolean
     * getters. For example, isSet(IS_PUSH_KEY) gives the same result as isPush().
     */
    public static boolean isSet(String key) {
        return PreferenceStore.getBoolean(key);
    }

    /**
     * Counterpart of isSet. Use it with keys that are read as booleans, because the named String
     * and int accessors here read their keys with their own types.
     */
    public static void setFlag(String key, boolean flag) {
        PreferenceStore.putBoolean(key, flag);
    }

    /**
     * Returns the init data as one String, exactly as setInitData stored it. Any parsing is left
     * to the caller.
     */
    public static String getInitData() {
        return PreferenceStore.getString(INIT_DATA_KEY);
    }

    public static void setInitData(String initData) {
        // Overwrites the previous init data as a whole, with no merge with what was stored before.
        PreferenceStore.putString(INIT_DATA_KEY, initData);
    }


    public static String getImei() {
        return PreferenceStore.getString(IMEI_KEY);
    }

    public static void setImei(String imei) {
        PreferenceStore.putString(IMEI_KEY, imei);
    }

    /**
     * The customer service getters and setters from here through setServiceDesc each pass one
     * String straight through under its own key, with no check and no default.
     */
    public static String getQqService() {
        return PreferenceStore.getString(OFFICICAL_QQ_KEY);
    }

    public static void setQqService(String qq) {
        PreferenceStore.putString(OFFICICAL_QQ_KEY, qq);
    }

    public static String getWeixinService() {
        return PreferenceStore.getString(OFFICICAL_WEIXIN_KEY);
    }

    public static void setWeixinService(String weixin) {
        PreferenceStore.putString(OFFICICAL_WEIXIN_KEY, weixin);
    }

    public static String getPhoneService() {
        return PreferenceStore.getString(OFFICICAL_PHONE_KEY);
    }

    public static void setPhoneService(String phone) {
        PreferenceStore.putString(OFFICICAL_PHONE_KEY, phone);
    }

    public static String getServiceTime() {
        return PreferenceStore.getString(OFFICICAL_TIME_KEY);
    }

    public static void setServiceTime(String time) {
        PreferenceStore.putString(OFFICICAL_TIME_KEY, time);
    }

    /**
     * The three account id entries (yunxinServiceAccid, greetServiceAccid, noticeServiceAccid) are
     * separate keys, so setting one leaves the other two unchanged.
     */
    public static String getYunxinServiceAccid() {
        return PreferenceStore.getString(OFFICICAL_YUNXIN_KEY);
    }

    public static void setYunxinServiceAccid(String accid) {
        PreferenceStore.putString(OFFICICAL_YUNXIN_KEY, accid);
    }

    public static String getGreetServiceAccid() {
        return PreferenceStore.getString(GREET_SERVICE_ACCID_KEY);
    }

    public static void setGreetServiceAccid(String accid) {
        PreferenceStore.putString(GREET_SERVICE_ACCID_KEY, accid);
    }

    public static String getNoticeServiceAccid() {
        return PreferenceStore.getString(NOTICE_SERVICE_ACCID_KEY);
    }

    public static void setNoticeServiceAccid(String accid) {
        PreferenceStore.putString(NOTICE_SERVICE_ACCID_KEY, accid);
    }

    public static String getServiceDesc() {
        return PreferenceStore.getString(OFFICICAL_DESC_KEY);
    }

    public static void setServiceDesc(String desc) {
        PreferenceStore.putString(OFFICICAL_DESC_KEY, desc);
    }

    public static boolean isPush() {
        return PreferenceStore.getBoolean(IS_PUSH_KEY);
    }

    public static void setPush(boolean isPush) {
        PreferenceStore.putBoolean(IS_PUSH_KEY, isPush);
    }

    public static boolean isShowBanVcPopup() {
        return PreferenceStore.getBoolean(IF_DIALOG_BAN_VC_KEY);
    }

    public static void setShowBanVcPopup(boolean isShow) {
        PreferenceStore.putBoolean(IF_DIALOG_BAN_VC_KEY, isShow);
    }

    /**
     * EditAccostAdapter compares this value with 1 to pick the female demo avatar and uses the
     * male one for any other value. The stored codes must stay consistent with that check.
     */
    public static int getUserSex() {
        return PreferenceStore.getInt(USER_SEX_KEY);
    }

    public static void setUserSex(int sex) {
        PreferenceStore.putInt(USER_SEX_KEY, sex);
    }


    /**
     * The age comes back as stored, with no range check, so 0 or a negative value is returned
     * unchanged.
     */
    public static int getUserAge() {
        return PreferenceStore.getInt(USER_AGE_KEY);
    }

    public static void setUserAge(int age) {
        PreferenceStore.putInt(USER_AGE_KEY, age);
    }

    /**
     * Kept as an int status rather than a boolean, so callers compare it against their own status
     * values.
     */
    public static int getClearMessageList() {
        return PreferenceStore.getInt(CLEAR_MESSAGE_LIST_KEY);
    }

    public static void setClearMessageList(int status) {
        PreferenceStore.putInt(CLEAR_MESSAGE_LIST_KEY, status);
    }

    /**
     * The batch size is returned as stored, with no bound applied, so a stored 0 or a negative
     * number reaches the caller unchanged.
     */
    public static int getMhMaxSubmitRows() {
        return PreferenceStore.getInt(MH_MAX_SUBMIT_ROWS);
    }

    public static void setMhMaxSubmitRows(int rows) {
        PreferenceStore.putInt(MH_MAX_SUBMIT_ROWS, rows);
    }


    /**
     * The six dir and domain entries from here down are plain Strings with independent keys. The
     * video domain is the one of them with only a setter in this class (setUpyunVideoDomain).
     */
    public static String getUpyunImageDir() {
        return PreferenceStore.getString(UPYUN_IMAGE_DIR_KEY);
    }


    public static void setUpyunImageDir(String status) {
        PreferenceStore.putString(UPYUN_IMAGE_DIR_KEY, status);
    }


    public static String getUpyunAudioDir() {
        return PreferenceStore.getString(UPYUN_AUDIO_DIR_KEY);
    }


    public static void setUpyunAudioDir(String status) {
        PreferenceStore.putString(UPYUN_AUDIO_DIR_KEY, status);
    }


    public static String getUpyunVideoDir() {
        return PreferenceStore.getString(UPYUN_VIDEO_DIR_KEY);
    }


    public static void setUpyunVideoDir(String status) {
        PreferenceStore.putString(UPYUN_VIDEO_DIR_KEY, status);
    }


    public static String getUpyunImageDomain() {
        return PreferenceStore.getString(UPYUN_IMAGE_DOMAIN_KEY);
    }


    public static void setUpyunImageDomain(String status) {
        PreferenceStore.putString(UPYUN_IMAGE_DOMAIN_KEY, status);
    }


    public static String getUpyunAudioDomain() {
        return PreferenceStore.getString(UPYUN_AUDIO_DOMAIN_KEY);
    }


    public static void setUpyunAudioDomain(String status) {
        PreferenceStore.putString(UPYUN_AUDIO_DOMAIN_KEY, status);
    }


    public static void setUpyunVideoDomain(String status) {
        PreferenceStore.putString(UPYUN_VIDEO_DOMAIN_KEY, status);
    }

    /**
     * Index of the selected home tab. There is no range check here, so callers must keep it within
     * their tab count before using it as an index.
     */
    public static int getCurTabIndex() {
        return PreferenceStore.getInt(CUR_TAB_INDEX);
    }

    public static void setCurTabIndex(int value) {
        PreferenceStore.putInt(CUR_TAB_INDEX, value);
    }

    /**
     * Returns the stored int as is. To change the count, read it here and write the new total back
     * with setTotalYijianCount, since no increment helper is defined.
     */
    public static int getTotalYijianCount() {
        return PreferenceStore.getInt(TOTAL_YIJIAN_COUNT_KEY);
    }

    public static void setTotalYijianCount(int value) {
        PreferenceStore.putInt(TOTAL_YIJIAN_COUNT_KEY, value);
    }


    /**
     * Writes the user id as an int under userId, and only this setter is defined here for it.
     * Readers of that key need the store's int accessor to get the same type back.
     */
    public static void setUserId(int userId) {
        PreferenceStore.putInt(APP_USER_ID_KEY, userId);
    }

    public static String getUserName() {
        return PreferenceStore.getString(APP_USER_NAME_KEY);
    }

    public static String getUserAvatar() {
        return PreferenceStore.getString(APP_USER_AVATAR_KEY);
    }

    /**
     * After clearUserToken the entry is removed, so the result is whatever PreferenceStore returns
     * for an absent String.
     */
    public static String getUserToken() {
        return PreferenceStore.getString(APP_USER_TOKEN_KEY);
    }

    /**
     * Replaces only the app token. The IM token stored by setUserNimToken is unaffected.
     */
    public static void setUserToken(String userToken) {
        PreferenceStore.putString(APP_USER_TOKEN_KEY, userToken);
    }


    public static String getUserNimAccid() {

        return PreferenceStore.getString(NIM_ACCID_KEY);
    }

    public static void setUserNimAccid(String nimAccid) {

        PreferenceStore.putString(NIM_ACCID_KEY, nimAccid);
    }

    public static String getUserNimToken() {

        return PreferenceStore.getString(NIM_TOKEN_KEY);
    }

    public static void setUserNimToken(String nimToken) {

        PreferenceStore.putString(NIM_TOKEN_KEY, nimToken);
    }

    public static String getIsChattingAccid() {
        return PreferenceStore.getString(IS_CHATTING);
    }


    public static void setIsChattingAccid(String accid) {
        PreferenceStore.putString(IS_CHATTING, accid);
    }

    /**
     * The key is private and no setter for it is defined in this class, so nothing in this class
     * writes the value this getter returns.
     */
    public static String getImeiOrigin() {

        return PreferenceStore.getString(IMEI_ORIGIN_KEY);
    }

    /**
     * Only a getter is defined here for the public APP_OAID_KEY.
     */
    public static String getAppOaid() {

        return PreferenceStore.getString(APP_OAID_KEY);
    }

    /**
     * Scene codes are plain ints with no mapping in this class; the setter and getter only share
     * the key.
     */
    public static int getActivityScene() {

        return PreferenceStore.getInt(ACTIVITY_SCENE_KEY);
    }

    public static void setActivityScene(int scene) {

        PreferenceStore.putInt(ACTIVITY_SCENE_KEY, scene);
    }


    /**
     * Stores the certification state as a String, and only a setter for it is defined here.
     */
    public static void setHostCertificationState(String state) {
        PreferenceStore.putString(HOST_CERTIFICATION_STATE_KEY, state);
    }

    public static boolean isShowOneKeyMatch() {
        return PreferenceStore.getBoolean(IS_SHOW_ONE_KEY_MATCH_KEY);
    }

    public static void setShowOneKeyMatch(boolean isShow) {
        PreferenceStore.putBoolean(IS_SHOW_ONE_KEY_MATCH_KEY, isShow);
    }

    public static boolean isSilenceVoiceChat() {
        return PreferenceStore.getBoolean(IS_SILENCE_VOICE_CHAT_KEY);
    }

    public static void setSilenceVoiceChat(boolean isSilence) {
        PreferenceStore.putBoolean(IS_SILENCE_VOICE_CHAT_KEY, isSilence);
    }

    public static boolean isNeedFullUserInfo() {
        return PreferenceStore.getBoolean(NEED_FULL_USER_INFO_KEY);
    }

    public static void setNeedFullUserInfo(boolean isNeedFullUserInfo) {
        PreferenceStore.putBoolean(NEED_FULL_USER_INFO_KEY, isNeedFullUserInfo);
    }

    /**
     * The new message service flag, the notice flag and the toast flag below are three independent
     * booleans, so switching one leaves the others as they were.
     */
    public static boolean isGetNewMsgService() {
        return PreferenceStore.getBoolean(IS_GET_NEWMSG_SERVICE_KEY);
    }


    public static void setGetNewMsgService(boolean isOn) {
        PreferenceStore.putBoolean(IS_GET_NEWMSG_SERVICE_KEY, isOn);
    }

    public static boolean isGetNewMsgNotice() {
        return PreferenceStore.getBoolean(IS_GET_NEWMSG_NOTICE_KEY);
    }

    public static void setGetNewMsgNotice(boolean isOn) {
        PreferenceStore.putBoolean(IS_GET_NEWMSG_NOTICE_KEY, isOn);
    }


    public static boolean isShowNewMsgToast() {
        return PreferenceStore.getBoolean(IS_SHOW_NEW_MESSAGE_TOAST_KEY);
    }

    public static void setShowNewMsgToast(boolean isOn) {
        PreferenceStore.putBoolean(IS_SHOW_NEW_MESSAGE_TOAST_KEY, isOn);
    }


    /**
     * The timestamp is kept as a String, so callers convert it to a number themselves, and a
     * non-numeric stored value only fails at that point.
     */
    public static String getCurTimeStamp() {
        return PreferenceStore.getString(CUR_TIME_STAMP_KEY);
    }

    public static void setCurTimeStamp(String curTimeStamp) {

        PreferenceStore.putString(CUR_TIME_STAMP_KEY, curTimeStamp);
    }

    public static boolean isAutoAnswerPhone() {
        return PreferenceStore.getBoolean(IF_AUTO_ANSWER_PHONE_KEY);
    }

    public static void setAutoAnswerPhone(boolean isAuto) {
        PreferenceStore.putBoolean(IF_AUTO_ANSWER_PHONE_KEY, isAuto);
    }

    /**
     * The whole sensitive word list comes back as one String, in whatever form setBadWords
     * received it. Splitting it into words is up to the caller.
     */
    public static String getBadWords() {
        return PreferenceStore.getString(BAD_WORDS_KEY);
    }

    public static void setBadWords(String badwords) {
        PreferenceStore.putString(BAD_WORDS_KEY, badwords);
    }

    public static String getQuickReplyWords() {
        return PreferenceStore.getString(QUICK_REPLY_WORDS_KEY);
    }

    public static void setQuickReplyWords(String quickReplyWords) {
        PreferenceStore.putString(QUICK_REPLY_WORDS_KEY, quickReplyWords);
    }

    /**
     * The fee rule is kept as one opaque String, like the word lists above.
     */
    public static String getPhoneFeeRule() {
        return PreferenceStore.getString(PHONE_FEE_RULE_KEY);
    }

    public static void setPhoneFeeRule(String phoneFeeRule) {
        PreferenceStore.putString(PHONE_FEE_RULE_KEY, phoneFeeRule);
    }

    /**
     * The payment app id and the service pay id are separate String entries, stored and returned
     * as given.
     */
    public static String getWeChatPayAppId() {
        return PreferenceStore.getString(WECHAT_PAY_APP_ID_KEY);
    }

    public static void setWeChatPayAppId(String weChatPayAppId) {
        PreferenceStore.putString(WECHAT_PAY_APP_ID_KEY, weChatPayAppId);
    }

    public static String getServicePayId() {
        return PreferenceStore.getString(SERVICE_PAY_ID_KEY);
    }

    public static void setServicePayId(String servicePayId) {
        PreferenceStore.putString(SERVICE_PAY_ID_KEY, servicePayId);
    }

    public static String getCurrentChatId() {
        return PreferenceStore.getString(CUR_CHAT_ID_KEY);
    }

    public static void setCurrentChatId(String chatId) {
        PreferenceStore.putString(CUR_CHAT_ID_KEY, chatId);
    }

    /**
     * Recording video and recording voice are separate flags, and nothing here keeps them
     * exclusive, so both can be true at once.
     */
    public static boolean isRecordVideo() {
        return PreferenceStore.getBoolean(IS_RECORD_VIDEO_KEY);
    }

    public static void setRecordVideo(boolean isRecord) {
        PreferenceStore.putBoolean(IS_RECORD_VIDEO_KEY, isRecord);
    }

    public static boolean isRecordVoice() {
        return PreferenceStore.getBoolean(IS_RECORD_VOICE_KEY);
    }

    public static void setRecordVoice(boolean isRecord) {
        PreferenceStore.putBoolean(IS_RECORD_VOICE_KEY, isRecord);
    }

    public static boolean isFoldAvchat() {
        return PreferenceStore.getBoolean(IS_FOLD_AV_CHAT_KING);
    }

    public static void setFoldAvchat(boolean isFold) {
        PreferenceStore.putBoolean(IS_FOLD_AV_CHAT_KING, isFold);
    }

    public static boolean isChatingAudio() {
        return PreferenceStore.getBoolean(IS_CHATING_AUDIO_KEY);
    }

    public static void setChatingAudio(boolean isChat) {
        PreferenceStore.putBoolean(IS_CHATING_AUDIO_KEY, isChat);
    }

    /**
     * Falls back to "default" when TextUtils.isEmpty is true for the stored value, which covers
     * both null and "". For example, after setAppCode("") this returns "default", and after
     * setAppCode("a1") it returns "a1". The store is read a second time to produce the return
     * value.
     */
    public static String getAppCode() {
        if (TextUtils.isEmpty(PreferenceStore.getString(APP_CODE_KEY))) {
            return "default";
        } else {
            return PreferenceStore.getString(APP_CODE_KEY);
        }
    }

    public static void setAppCode(String code) {
        PreferenceStore.putString(APP_CODE_KEY, code);
    }

    /**
     * Same pattern as getAppCode with the fallback "channel", so the result is never null or
     * empty.
     */
    public static String getAppChannel() {
        if (TextUtils.isEmpty(PreferenceStore.getString(APP_CHANNEL_KEY))) {
            return "channel";
        } else {
            return PreferenceStore.getString(APP_CHANNEL_KEY);
        }
    }

    /**
     * On read, storing "" here cannot be told apart from never setting the value, because
     * getAppChannel maps both to "channel".
     */
    public static void setAppChannel(String channel) {
        PreferenceStore.putString(APP_CHANNEL_KEY, channel);
    }

    /**
     * The UI version is an int under appUiVersion, and only this setter is defined for it in this
     * class.
     */
    public static void setAppUiVersion(int version) {
        PreferenceStore.putInt(APP_UI_VERSION_KEY, version);
    }

    // 用户协议已同意的标志
    public static final String PROTOCOL_FLAG_KEY = "protocolFlag";

    // 用户类别
    public static final String USER_TYPE_KEY = "userType";

    /**
     * Empty until the user agreement is accepted (RouteNavigator.handle stores it).
     */
    public static String getProtocolFlag() {
        return PreferenceStore.getString(PROTOCOL_FLAG_KEY);
    }

    /**
     * The flag is a String, not a boolean, so isSet and setFlag cannot stand in for this pair.
     */
    public static void setProtocolFlag(String flag) {
        PreferenceStore.putString(PROTOCOL_FLAG_KEY, flag);
    }

    /**
     * Only a getter is defined here for userType; the value comes back as the stored int.
     */
    public static int getUserType() {
        return PreferenceStore.getInt(USER_TYPE_KEY);
    }

    /**
     * Does not read userToken itself; the answer comes from LoginHelper.hasToken. Clearing the
     * token with clearUserToken changes this result only if that helper looks at the same entry.
     */
    public static boolean isLogin() {
        return LoginHelper.hasToken();
    }

    /**
     * 标记MessageActivity的生命周期
     */
    public static void setMessageActivityAlive(boolean isAlive) {


        // Only this setter is defined for the alive flag. isSet(MESSAGE_ACTIVITY_ALIVE_KEY) reads
        // it back with the same boolean type.
        PreferenceStore.putBoolean(MESSAGE_ACTIVITY_ALIVE_KEY, isAlive);
    }


    /**
     * The refresh marker is a String rather than a boolean, so callers compare it against the
     * values they pass to setRefreshtab.
     */
    public static String getRefreshtab() {

        return PreferenceStore.getString(AppPrefs.ALL_REFRESH_TAB);

    }


    public static void setRefreshtab(String refreshtab) {

        PreferenceStore.putString(AppPrefs.ALL_REFRESH_TAB, refreshtab);

    }

}
