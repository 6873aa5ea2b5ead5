/*
 * Opens the URL passed as the "EXTRA_URL" extra in a WebView inside a QMUI container, under a top
 * bar titled from "EXTRA_TITLE" or from the page. onCreate reads the extras, creates
 * progressHandler, binds the views, and then builds the top bar and the WebView. The first load
 * and every later same-host load carry the header map from buildCommonParams.
 * DeepLinkWebViewClient turns known link patterns into native navigation, while
 * ProgressChromeClient and the page callbacks send START and FINISH messages to ProgressHandler,
 * which animates mProgressBar. Subclasses can replace the clients, enable nested scrolling, or
 * react to scrolling and to the attached WebView through the protected hooks.
 */
package com.sylavex.lib.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.activity.InviteIncomeDetailsActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.AppResources;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import unnamed.DeviceInfo;
import unnamed.H5Urls;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.ParamMap;
import unnamed.PhoneFeeRuleDialog;
import unnamed.RouteNavigator;
import com.blankj.utilcode.util.StringUtils;

/**
 * 基础WebView类标准控制
 * - 控制传递参数
 */
@Route(path = "/common/BaseWebViewActivity")
public class BaseWebViewActivity extends BaseActivity {

    @BindView(AppResources.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(AppResources.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(AppResources.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;

    // 必须传递  URL 地址
    private String url;
    private String title;
    BaseWebView webView;
    private boolean initialized = false;

    private ProgressHandler progressHandler;
    /**
     * Set by ProgressHandler: false once a START message runs, true after FINISH has hidden the
     * bar.
     */
    private boolean progressFinished = false;

    /**
     * Counts onResume calls so that only the first resume skips the reload, since that resume
     * directly follows the load started in onCreate.
     */
    private int resumeCount = 0;

    /**
     * Chrome client that forwards load progress and page titles to the activity and declines
     * custom views.
     */
    public static class ProgressChromeClient extends WebChromeClient {
        private BaseWebViewActivity activity;

        public ProgressChromeClient(BaseWebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Forwards only progress above the last target, so a late lower value never moves the
            // bar backwards. Each step animates over 100 ms toward the reported value.
            if (progress > activity.progressHandler.progress) {
                activity.sendProgressMessage(ProgressHandler.START, progress, 100);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Unlike the page callbacks in DeepLinkWebViewClient, this applies the page title even
            // when EXTRA_TITLE was supplied, as long as the page title is not empty.
            activity.setTitleText(view.getTitle());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Reports the custom view as hidden at once, so requests such as full-screen video are
            // not shown in a separate view.
            callback.onCustomViewHidden();
        }

        @Override
        public void onHideCustomView() {

        }
    }

    /**
     * Hook for subclasses; the default client reports progress and titles to this activity.
     */
    protected WebChromeClient createChromeClient() {
        return new ProgressChromeClient(this);
    }

    private ObjectAnimator progressAnimator;

    /**
     * Created in onCreate with the no-argument Handler constructor, so messages are handled on the
     * main thread that owns mProgressBar. progress holds the last target value, which both clients
     * compare against.
     */
    class ProgressHandler extends Handler {

        public final static int START = 0;
        public final static int FINISH = 1;

        private int progress;
        private int duration;

        private ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    progressFinished = false;
                    progress = msg.arg1;
                    duration = msg.arg2;
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Cancels the running animation so two animators never drive the bar at once.
                    // The new one starts from the bar's current value.
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", progress);
                    progressAnimator.setDuration(duration);
                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only a run that reaches 100 schedules FINISH, 500 ms later, so the
                            // full bar stays briefly visible. The 30 percent start step never
                            // triggers it.
                            if (mProgressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(FINISH, 500);
                            }
                        }
                    });
                    progressAnimator.start();
                    break;
                case FINISH:
                    // Resetting progress to 0 lets the next onPageStarted run its 30 percent step
                    // again.
                    progress = 0;
                    duration = 0;
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    // This zero-length animator is never started and has no listeners, so it
                    // cannot schedule another FINISH.
                    progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    progressAnimator.setDuration(0);
                    progressAnimator.removeAllListeners();
                    progressFinished = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hook called from the container's scroll listener with the new and old scroll offsets; it
     * does nothing by default.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    protected void onWebViewAttached(QMUIWebViewContainer container, QMUIWebView webView) {
    }

    protected QMUIWebViewClient createWebViewClient() {
        return new DeepLinkWebViewClient(isNestedScrollEnabled());
    }


    /**
     * Read both when the WebView is added to the container and when the default client is built.
     */
    protected boolean isNestedScrollEnabled() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取页面传 递的数据,和地址
        Bundle bundle= this.getIntent().getExtras();
        if (bundle!=null){
            url = bundle.getString("EXTRA_URL");
            title= bundle.getString("EXTRA_TITLE");
        }

        // Must exist before initWebView, because the clients read progressHandler.progress as soon
        // as loading starts.
        progressHandler = new ProgressHandler();
        setContentView(AppResources.layout.activity_base_webview);
        // Binding must come before initTopBar and initWebView, which use the bound views.
        ButterKnife.bind(this);
        initTopBar();
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCount++;
        // 首次显示时不刷新，之后返回页面时重新加载
        if (resumeCount == 1) {
            return;
        }
        if (webView != null) {
            webView.reload();
        }
    }

    protected void initTopBar() {
        mTopbar.addLeftImageButton(AppResources.drawable.img_return_black, AppResources.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleText(title);
        // Only the invite page gets the right-hand button that opens InviteIncomeDetailsActivity.
        if (url.equals(H5Urls.inviteUrl)) {
            mTopbar.addRightImageButton(AppResources.drawable.img_invite_details, AppResources.id.topbar_right_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(InviteIncomeDetailsActivity.class);
                }
            });
        }
    }

    public void setTitleText(String newTitle) {
        // Null or empty titles are ignored, so a page without a title keeps the current one.
        if (newTitle == null || newTitle.equals("")) {
            return;
        }
        title = newTitle;
        mTopbar.setTitle(title);
    }

    protected void initWebView() {
        webView = new BaseWebView(this);
        boolean isNestedScrollingEnabled = isNestedScrollEnabled();
        mWebViewContainer.addWebView(webView, isNestedScrollingEnabled);

        mWebViewContainer.setCustomOnScrollChangeListener(new QMUIWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(WebView webView, int l, int t, int oldl, int oldt) {
                onScrollChanged(l, t, oldl, oldt);
            }
        });

        // Downloads are ignored, so links that would start one do nothing.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 不处理下载
            }
        });

        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        disableZoomControls(webView);
        onWebViewAttached(mWebViewContainer, webView);
        // The map is sent as extra HTTP request headers with the first load.
        webView.loadUrl(url,buildCommonParams());

    }

    /**
     * Every URL passed to this client is consumed. It is either handled natively or loaded again
     * by the code at the end of shouldOverrideUrlLoading.
     */
    public class DeepLinkWebViewClient extends QMUIWebViewClient {

        public DeepLinkWebViewClient(boolean isNestedScrollingEnabled) {
            super(isNestedScrollingEnabled, true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Without EXTRA_TITLE, the page title is taken when loading starts and again when it
            // finishes.
            if (StringUtils.isEmpty(title)) {
                setTitleText(view.getTitle());
            }
            // The first start animates the bar to 30 percent over 500 ms. Later starts, while
            // progress is still nonzero, leave the bar as it is.
            if (progressHandler.progress == 0) {
                sendProgressMessage(ProgressHandler.START, 30, 500);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishing hides the bar at once, whatever value the animation had reached.
            sendProgressMessage(ProgressHandler.FINISH, 100, 0);
            if (StringUtils.isEmpty(title)) {
                setTitleText(view.getTitle());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logVerbose("shouldOverrideUrlLoading:url:", url);
            /**
             * 邀请好友
             */
            if (url.contains("inviteFriends")) {
                // For "inviteFriends" links, only a two-second "copied" tip is shown and nothing
                // is loaded.
                final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(BaseWebViewActivity.this)
                        .setIconType(2)
                        .setTipText("复制成功")
                        .create();
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 2000);
                return true;

            }
            if (url.contains("mf://phoneFeeRule")) {
                PhoneFeeRuleDialog feeRuleDialog = new PhoneFeeRuleDialog();
                feeRuleDialog.show(getFragmentManager(), "");
                return true;
            }
            // Links to the payment pages or to a tab also finish this activity; other native
            // screens open on top of it.
            if (url.contains("vipPay") || url.contains("mf://vipPay")) {
                RouteNavigator.navigateToVipPage();
                finish();
                return true;
            }
            if (url.contains("diamondPay") || url.contains("mf://diamondPay")) {
                RouteNavigator.navigateToDiamondPage();
                finish();
                return true;
            }
            if (url.contains("complainAndSuggest") || url.contains("mf://complain")) {
                RouteNavigator.navigateToComplainDefault();
                return true;
            }
            if (url.contains("fateAssistant") || url.contains("mf://mh")) {
                RouteNavigator.navigateToLuckHelper();
                return true;
            }
            if (url.contains("mf://editVoiceInfo")) {
                RouteNavigator.navigateToVoiceRecord();
                return true;
            }
            if (url.contains("mf://editPhotos")) {
                RouteNavigator.navigateToAlbum();
                return true;
            }
            if (url.contains("mf://editUserInfo")) {
                RouteNavigator.navigateToPersonInfo();
                return true;
            }
            if (url.contains("mf://pointWithdraw")) {
                RouteNavigator.navigateToGrades();
                return true;
            }
            if (url.contains("mf://realTaAuth")) {
                RouteNavigator.navigateToRealCertification();
                return true;
            }
            if (url.contains("mf://selfPhoto")) {
                RouteNavigator.navigateToTakePhoto();
                return true;
            }
            if (url.contains("mf://recTab")) {
                RouteNavigator.switchToRecTab();
                finish();
                return true;
            }
            if (url.contains("mf://actionList")) {
                RouteNavigator.switchToActionList();
                finish();
                return true;
            }
            if (url.contains("mf://voiceChatYijian")) {
                RouteNavigator.switchToVoiceYijian();
                finish();
                return true;
            }
            if (url.contains("mf://textChatYijian")) {
                RouteNavigator.switchToTextYijian();
                finish();
                return true;
            }
            if (url.contains("mf://msgListTab")) {
                RouteNavigator.switchToMsgList();
                finish();
                return true;
            }
            if (url.contains("mf://myTab")) {
                RouteNavigator.switchToMyTab();
                finish();
                return true;
            }
            if (url.contains("mf://bindingPhone")) {
                RouteNavigator.navigateToBindPhone();
                return true;
            }
            if (url.contains("mf://chatDetailPage?accid=")) {
                try {
                    int preIndex = url.indexOf("accid=");
                    String accid = url.substring(preIndex + "accid=".length(), url.indexOf("&_linkId"));
                    if (accid == null) {
                        return true;
                    }
                    if (TextUtils.isEmpty(accid)) {
                        return true;
                    }
                    LogUtils.logVerbose("accidaccidaccid:", accid);
                    RouteNavigator.postActionEvent(accid);
                    finish();
                } catch (Exception e) {

                }
                return true;
            }
            if (url.contains("mf://complain")) {
                RouteNavigator.navigateToComplainDefault();
                return true;
            }
            if (url.contains("mf://bottle")) {
                RouteNavigator.navigateToDriftBottle();
                return true;
            }
            // Same-host http or https links get the common headers again; any other link is loaded
            // without them.
            if (isPageHost(url)) {
                webView.loadUrl(url, buildCommonParams());
            } else {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    private boolean isPageHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        Uri targetUri = Uri.parse(target);
        String scheme = targetUri.getScheme();
        return baseHost != null
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && baseHost.equalsIgnoreCase(targetUri.getHost());
    }

    /**
     * arg1 carries the target progress and arg2 the duration in milliseconds. handleMessage
     * applies them on the handler's thread.
     */
    private void sendProgressMessage(int what, int progress, int duration) {
        Message message = new Message();
        message.what = what;
        message.arg1 = progress;
        message.arg2 = duration;
        progressHandler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container releases its WebView first, and then the activity drops its own reference.
        mWebViewContainer.destroy();
        webView = null;
    }

    /**
     * disable webview zoom controls
     *
     * @param webView
     */
    public static void disableZoomControls(WebView webView) {
        // Turns off the built-in zoom buttons, then uses reflection to put a ZoomButtonsController
        // with hidden controls into WebView's mZoomButtonsController field. Where that field is
        // missing or cannot be set, the exception is printed and only the settings change applies.
        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webView);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(webView, zoomButtonsController);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> buildCommonParams() {
        // Each value is read at call time, so every load gets the current token and a fresh T
        // timestamp.
        Map<String, String> params = new ParamMap<>();
        //平台
        params.put("PLATFORM", DeviceInfo.getPlatform());
        params.put("PLATFORMVERSION", DeviceInfo.getDeviceNo());
        //App唯一码
        params.put("APPCODE", DeviceInfo.getAppCode());
        //App版本
        params.put("VERSION", DeviceInfo.getVersionName());
        //渠道号
        params.put("CHANNELCODE", DeviceInfo.getChannelCode());
        //用户身份证明
        params.put("TOKEN", AppPrefs.getUserToken());
        //Imei
        params.put("IMEI", AppPrefs.getImei());
        //App调用时间戳
        params.put("T", AppPrefs.getCurTimeStamp());
        //App调用签名
        params.put("SIGN", "");
        //APP设备标识符
        params.put("DEVICEID", DeviceInfo.getDeviceId());
        //APP包名
        params.put("BUNDLEID", DeviceInfo.getBundleId());
        params.put("BUNDLENAME", DeviceInfo.getBuildCode());
        //内部版本号
        params.put("INNERVERSION", DeviceInfo.getInnerVersion());
        //原始IMEI
        params.put("IMEIORIGIN", AppPrefs.getImeiOrigin());
        params.put("OAID", AppPrefs.getAppOaid());
        params.put("UITYPE", DeviceInfo.getUiType());
        return params;
    }

}
