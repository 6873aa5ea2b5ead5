/*
 * Central place for screen routes, in-app dialogs, voice-call checks and EventBus posts. Most
 * routes first ask ChannelGroupUtil whether the channel is in group one, two or three, in that
 * order, and open that group's activity through Router; when no group matches, several of these
 * methods do nothing. The dialog helpers funnel into showDialogByType, whose last argument picks
 * the dialog class. checkVoiceChatPermission chains a microphone permission request, an ApiClient
 * account lookup, and then either a dialog or a VoiceCallEvent. The switchTo methods only post
 * SwitchTabEvent strings for a subscriber to act on.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sylavex.lib.bean.AccountDetailInfo;

import java.util.Map;

/**
 * 路由跳转的工具类
 */
public class RouteNavigator {
    /**
     * 跳转VIP充值界面
     */
    public static void navigateToVipPage() {
        // Groups are tried one, two, three; the first true check wins, and no match means no
        // navigation.
        if (ChannelGroupUtil.isInGroupOne()) {
            Router.getInstance().build("/ninth/NinthBuyVipActivity").navigation();
            return;
        } else if (ChannelGroupUtil.isInGroupTwo()) {
            Router.getInstance().build("/tenth/TenthBuyVipActivity").navigation();
            return;
        } else if (ChannelGroupUtil.isInGroupThree()) {
            Router.getInstance().build("/eleventh/EleventhBuyVipActivity").navigation();
            return;
        }
    }

    /**
     * 跳转钻石充值界面
     */
    public static void navigateToDiamondPage() {
        // Same group order as navigateToVipPage, again with no fallback route.
        if (ChannelGroupUtil.isInGroupOne()) {
            Router.getInstance().build("/ninth/NinthBuyDiamondActivity").navigation();
            return;
        } else if (ChannelGroupUtil.isInGroupTwo()) {
            Router.getInstance().build("/tenth/TenthBuyDiamondActivity").navigation();
            return;
        } else if (ChannelGroupUtil.isInGroupThree()) {
            Router.getInstance().build("/eleventh/EleventhBuyDiamondActivity").navigation();
            return;
        }
    }


    /**
     * 进入用户中心
     */
    public static void navigateToUserDetail(String yunxinAccid) {
        // Null and empty ids stop here with a toast, before any group route is built.
        if (yunxinAccid == null || yunxinAccid != null && TextUtils.isEmpty(yunxinAccid)) {
            ToastUtils.show("系统异常，请稍后重试");
            return;
        }
        if (ChannelGroupUtil.isInGroupOne()) {
            Router.getInstance().build("/ninth/NinthUserDetailActivity").withString("yunxinAccid", yunxinAccid).navigation();
            return;
        } else if (ChannelGroupUtil.isInGroupTwo()) {
            Router.getInstance().build("/tenth/TenthUserDetailActivity").withString("yunxinAccid", yunxinAccid).navigation();
            return;
        } else if (ChannelGroupUtil.isInGroupThree()) {
            Router.getInstance().build("/eleventh/EleventhUserDetailActivity").withString("yunxinAccid", yunxinAccid).navigation();
            return;
        }
    }

    /**
     * 跳转到首页
     */
    public static void navigateToMain() {
        Router.getInstance().build("/main/MainActivity").navigation();
    }

    /**
     * 进入登录注册界面
     */
    public static void toLogin() {
        // Unlike goRegister, this leaves the stored token in place.
        goRegisterPage(null);
    }

    /**
     * The user agreement was accepted on the splash screen: store it and start the splash screen
     * over, which now goes on to location and init data.
     */
    public static void handle(Activity activity) {
        AppPrefs.setProtocolFlag("1");
        activity.recreate();
    }

    /**
     * 跳转补充信息
     */
    public static void navigateToPerfectInfo() {
        // Group three gets its own screen. Groups one and two, and a channel in no group, share
        // the common page.
        if (ChannelGroupUtil.isInGroupThree()) {
            Router.getInstance().build("/eleventh/EleventhPerfectInfoActivity").navigation();
        } else {
            Router.getInstance().build("/common/PerfectInformationActivity").navigation();
        }
    }

    /**
     * 退出登录，进入注册界面
     */
    public static void goRegister(Context context) {
        // Clears only the token, whereas goRegisterWithReset also drops the cached config.
        AppPrefs.clearUserToken();
        goRegisterPage(context);
    }

    /**
     * 退出到注册界面并清空缓存的配置
     */
    public static void goRegisterWithReset(Context context) {
        // ApiClient uses this for -998, -101 and -102: the token and cached config are cleared
        // before the register screen opens.
        AppPrefs.clearUserToken();

        AppConfig.clearConfig();

        goRegisterPage(context);
    }

    private static void goRegisterPage(Context context) {
        // Group three opens through LoginHelper instead of Router. With no group matched, nothing
        // opens.
        if (ChannelGroupUtil.isInGroupOne()) {
            Router.getInstance().build("/ninth/NinthRegisterActivity").navigation();
        } else if (ChannelGroupUtil.isInGroupTwo()) {
            Router.getInstance().build("/tenth/TenthRegisterActivity").navigation();
        } else if (ChannelGroupUtil.isInGroupThree()) {
            LoginHelper.openRegisterPage();
        }
    }

    /**
     * 完善资料
     */
    public static void navigateToPersonInfo() {
        Router.getInstance().build("/common/PersonInforActivity").navigation();
    }

    /**
     * 我的相关人
     */
    public static void navigateToRelatedUser(Bundle bundle) {
        Router.getInstance().build("/common/RelatedUserActivity").with(bundle).navigation();
    }

    /**
     * 进入实名认证
     */
    public static void navigateToRealCertification() {
        Router.getInstance().build("/common/RealCertigicationActivity").navigation();
    }

    /**
     * 进入小助手
     */
    public static void navigateToLuckHelper() {
        Router.getInstance().build("/common/LuckHelperHomeActivity").navigation();
    }

    /**
     * 投诉举报
     */
    public static void navigateToComplainDefault() {
        // Sends an empty yunxinAccid extra to the complaint screen.
        navigateToComplain("");
    }

    public static void navigateToComplain(String targetAccount) {
        Router.getInstance().build("/common/ComplainActivity").withString("yunxinAccid", targetAccount).navigation();
    }

    public static void navigateToDriftBottle() {
        // Only group three has this screen; in other channels the call does nothing.
        if (ChannelGroupUtil.isInGroupThree()) {
            Router.getInstance().build("/eleventh/EleventhDriftBottleActivity").navigation();
        }
    }

    public static void navigateToWantChat() {
        Router.getInstance().build("/common/WantChatActivity").navigation();
    }

    public static void navigateToDynamicDetail(int dyId) {
        Router.getInstance().build("/common/DynamicDetailsActivity").withInt("actionId", dyId).navigation();
    }

    public static void navigateToWebView(String title, String url) {
        Router.getInstance().build("/common/BaseWebViewActivity")
                .withString("EXTRA_TITLE", title)
                .withString("EXTRA_URL", url)
                .navigation();
    }

    /**
     * The fixed 1 lands in the chatRightRedirect slot, and bannerIndex becomes the dialog type. So
     * bannerIndex 1 gives PayWayBannerDialog with bannerIndex 1, while 5 gives ChatRightMsgDialog
     * with chatRightRedirect 5.
     */
    public static void showBannerDialog(Context context, String cause, int bannerIndex) {
        showDialogByType(context, 1, "", cause, bannerIndex);
    }

    /**
     * redirect fills the chatRightRedirect slot and redirectIndex picks the dialog. ApiClient
     * passes 1, so showChatDialog(context, 4, msg, 1) shows PayWayBannerDialog with bannerIndex 4.
     */
    public static void showChatDialog(Context context, int redirect, String cause, int redirectIndex) {
        showDialogByType(context, redirect, "", cause, redirectIndex);
    }

    /**
     * redirectType selects the dialog. Type 1 shows PayWayBannerDialog and is the only branch that
     * reads chatRightRedirect, using it as bannerIndex. For type 2, group one gets
     * ChatRightMsgDialog, groups two and three get TenthDiamondMsgDialog, and a channel in no
     * group falls to the last branch. Type 4 shows SendChatMsgDialog carrying account, and every
     * other type shows ChatRightMsgDialog. Outside type 1, the bundle's chatRightRedirect holds
     * redirectType, not the chatRightRedirect argument. Each dialog is shown on the Activity that
     * ContextUtils derives from context.
     */
    private static void showDialogByType(Context context, int chatRightRedirect, String account, String cause, int redirectType) {
        //跳banner
        if (redirectType == 1) {
            PayWayBannerDialog payWayBannerDialog = new PayWayBannerDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("bannerIndex", chatRightRedirect);
            payWayBannerDialog.setArguments(bundle);
            payWayBannerDialog.show(ContextUtils.getActivity(context).getFragmentManager(), "");
        } else if (redirectType == 2 && ChannelGroupUtil.isInGroupOne()) {
            ChatRightMsgDialog chatRightDialogFragment = new ChatRightMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", cause);
            bundle.putInt("chatRightRedirect", redirectType);
            chatRightDialogFragment.setArguments(bundle);
            chatRightDialogFragment.show(ContextUtils.getActivity(context).getFragmentManager(), "");
        } else if (redirectType == 2 && ChannelGroupUtil.isInGroupTwo()) {
            TenthDiamondMsgDialog tenthDiamondMsgDialog = new TenthDiamondMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", cause);
            bundle.putInt("chatRightRedirect", redirectType);
            tenthDiamondMsgDialog.setArguments(bundle);
            tenthDiamondMsgDialog.show(ContextUtils.getActivity(context).getFragmentManager(), "");
        } else if (redirectType == 2 && ChannelGroupUtil.isInGroupThree()) {
            TenthDiamondMsgDialog tenthDiamondMsgDialog = new TenthDiamondMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", cause);
            bundle.putInt("chatRightRedirect", redirectType);
            tenthDiamondMsgDialog.setArguments(bundle);
            tenthDiamondMsgDialog.show(ContextUtils.getActivity(context).getFragmentManager(), "");
        } else if (redirectType == 4) { //三个分组的意见反馈都显示成写信齐对话框
            SendChatMsgDialog sendChatMsgDialog = new SendChatMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", cause);
            bundle.putString("account", account);
            sendChatMsgDialog.setArguments(bundle);
            sendChatMsgDialog.show(ContextUtils.getActivity(context).getFragmentManager(), "");
        } else {
            ChatRightMsgDialog chatRightMsgDialog = new ChatRightMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", cause);
            bundle.putInt("chatRightRedirect", redirectType);
            chatRightMsgDialog.setArguments(bundle);
            chatRightMsgDialog.show(ContextUtils.getActivity(context).getFragmentManager(), "");
        }
    }

    /**
     * 语音聊天
     */
    public static void checkVoiceChat(Context context, String yunxinAccid) {
        // Uses scene 0 and chat type 1. checkVoiceChatScene keeps type 1 but takes the scene from
        // the caller.
        checkVoiceChatPermission(context, yunxinAccid, 0, 1);
    }

    /**
     * 语音聊天
     *
     * @param scene 发起语音聊天的场景
     */
    public static void checkVoiceChatScene(Context context, String yunxinAccid, int scene) {
        checkVoiceChatPermission(context, yunxinAccid, scene, 1);
    }

    private static void checkVoiceChatPermission(Context context, String yunxinAccid, int scene, int chatType) {
        // A null context or account stops here with a toast before any permission prompt; an empty
        // account id is not caught.
        if (context == null || yunxinAccid == null) {
            ToastUtils.show("数据异常,请稍后重试");
            return;
        }

        PermissionRequest.permission(new String[]{"MICROPHONE"}).callback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onGranted() {
                Map<String,String> params = new ArrayMap<>();
                params.put("yunxinAccid", yunxinAccid);
                params.put("scene", scene + "");
                // Because this goes through ApiClient, a code-0 reply here also runs
                // handleSpecialResponse for /v1/account/detail, which updates the record-video and
                // record-voice prefs after this onSuccess returns.
                ApiClient.request(context, params, "/v1/account/detail", new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        AccountDetailInfo accountInfo = JsonUtil.parseObject(result, AccountDetailInfo.class);
                        // Without the voice right, the server's redirect value picks the dialog,
                        // with 1 as chatRightRedirect. Redirect 1 shows PayWayBannerDialog with
                        // bannerIndex 1, and 4 shows SendChatMsgDialog carrying this account.
                        if(!accountInfo.getVoiceChatRight()){
                            showDialogByType(context, 1, yunxinAccid, accountInfo.getVoiceChatRightMsg(), accountInfo.getVoiceChatRightRedirect());
                            return;
                        }

                        // With the right, a VoiceCallEvent subscriber receives the context,
                        // account, chat name and chatType.
                        EventBus.getDefault().post(new VoiceCallEvent(context, yunxinAccid, accountInfo.getChatName(), chatType));
                    }
                });
            }

            @Override
            public void onDenied() {
                ConfirmDialog2.create(context, "提示", "App需要访问麦克风权限才能正常使用", "去设置", "取消", true, new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void doOkAction() {
                        // OK opens the app's system settings page; cancel does nothing further.
                        PermissionRequest.launchAppDetailsSettings();
                    }

                    @Override
                    public void doCancelAction() {

                    }
                }).show();
            }
        }).request();
    }

    public static void postActionEvent(String eventName) {
        // The name is wrapped in a PathHolder and posted to the default EventBus.
        EventBus.getDefault().post(new PathHolder(eventName));
    }

    public static void navigateToVoiceRecord() {
        Router.getInstance().build("/common/VoiceRecordActivity").navigation();
    }

    public static void navigateToAlbum() {
        Router.getInstance().build("/common/MyAlbumActivity").navigation();
    }


    public static void navigateToGrades() {
        Router.getInstance().build("/common/MyGradesActivity").navigation();
    }

    public static void switchToRecTab() {
        EventBus.getDefault().post(new SwitchTabEvent("mf://recTab"));
    }

    public static void switchToActionList() {
        EventBus.getDefault().post(new SwitchTabEvent("mf://actionList"));
    }

    public static void switchToVoiceYijian() {
        EventBus.getDefault().post(new SwitchTabEvent("mf://voiceChatYijian"));
    }

    public static void switchToTextYijian() {
        EventBus.getDefault().post(new SwitchTabEvent("mf://textChatYijian"));
    }

    public static void switchToMsgList() {
        EventBus.getDefault().post(new SwitchTabEvent("mf://msgListTab"));
    }

    public static void switchToMyTab() {
        EventBus.getDefault().post(new SwitchTabEvent("mf://myTab"));
    }

    public static void navigateToTakePhoto() {
        Router.getInstance().build("/common/UserTakePhotoAtivity").navigation();
    }

    public static void navigateToBindPhone() {
        Router.getInstance().build("/common/BindingPhoneActivity").navigation();
    }
}
