/*
 * Holds the addresses of H5 pages as constants. Each one is built by appending a fixed path to the
 * base URL taken from ApiConfig.
 */
package unnamed;

/**
 * @方法描述：H5的路径管理
 */
public class H5Urls {
    /**
     * This is read once, when the class is initialised, and every constant below is built from it.
     * A base URL that changes later is not picked up by these strings.
     */
    public static final String baseUrl = ApiConfig.getBaseUrl();

    public static final String userAgreementUrl = baseUrl + "/h5/userAgreement";//用户协议
    public static final String privacyAgreementUrl = baseUrl+"/h5/privacyAgreement";//隐私协议
    public static final String payAgreementUrl = baseUrl+"/h5/payAgreement";//充值协议
    public static final String inviteUrl = baseUrl + "/h5/invite";//邀请
    public static final String myLevelUrl = baseUrl + "/h5/myLevel";//我的等级
    public static final String helpAndFeedbackUrl = baseUrl + "/h5/helpAndFeedback";//帮助与反馈
    public static final String makeFriendsUrl = baseUrl + "/h5/makeFriends";//去交友
    public static final String mhSelfUrl = baseUrl + "/h5/mhSelf";
    public static final String aboutAppUrl = baseUrl + "/h5/aboutApp";//关于应用
    public static final String guardRuleUrl = baseUrl + "/h5/guardRule";//守护规则
    public static final String taskCenterUrl = baseUrl + "/h5/taskCenter";//任务中心
    public static final String signUrl = baseUrl + "/h5/sign";//签到

}
