/*
 * Hosts the NIM recent-contacts list as a child fragment, with a network-link banner above it.
 * Three sources drive the banner's visibility: the NetworkUtils status listener, FlagHolder events
 * on EventBus, and a retry tap that checks availability asynchronously. onCreateView registers
 * both the EventBus subscriber and the network listener, and onDestroy removes both. Tapping a P2P
 * contact first requests storage permission. It then opens either the call screen, for the
 * greet-service account, or a chat session.
 */
package unnamed;
import com.blankj.utilcode.util.Utils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.sylavex.lib.activity.CallActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 云信消息界面
 *
 */
public class MessageFragment extends BaseFragment {
    private RecentContactsFragment recentContactsFragment;
    private TextView retryView;
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;
    private RelativeLayout netLinkLayout;


    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contianer, Bundle savedInstanceState) {
        // The guard matters because onCreateView can run again on the same instance while
        // unregistering happens only in onDestroy. EventBus throws if an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View rootView = inflater.inflate(R.layout.fragment_eleventh_message, contianer, false);
        // The cast and setCallback rely on the layout just inflated declaring a fragment with this
        // id. A null lookup would throw here.
        initRecentContacts();
        bindViews(rootView);
        ((ViewGroup) rootView).addView(new com.sylavex.lib.view.EleventhMessageTopView(getActivity()), 1);
        // Runs after bindViews because both listener callbacks touch netLinkLayout.
        registerNetworkListener();
        return rootView;
    }

    private void bindViews(View rootView) {
        netLinkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_net_link);
        retryView = (TextView) rootView.findViewById(R.id.tv_net_link_retry);
        retryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 ;
        // Retry taps are routed to this fragment's onClick.
        retryView.setOnClickListener(this);
    }

    private void registerNetworkListener() {
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                LogUtils.logVerbose("isAvailable", "断网了断网了断网了");
                netLinkLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                LogUtils.logVerbose("isAvailable", "连着呢，连着呢，连着呢");
                netLinkLayout.setVisibility(View.GONE);
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    /**
     * A true flag hides the banner and a false flag shows it. Delivery on the main thread lets the
     * handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FlagHolder event) {
        if (event.getFlag()){
            netLinkLayout.setVisibility(View.GONE);
        }else {
            netLinkLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // networkListener stays null if onCreateView never ran. The check avoids unregistering a
        // listener that was never registered.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }

    /**
     * 初始化消息列表
     */
    private void initRecentContacts() {
        recentContactsFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recentContact) {
                // Only P2P sessions react to a tap; other session types do nothing.
                switch (recentContact.getSessionType()) {
                    case P2P:
                        PermissionRequest.permission(new String[]{"STORAGE"})
                                .callback(new PermissionRequest.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        // For the greet-service account, the call activity opens
                                        // instead of a chat. That contact's history and unread
                                        // count are then cleared.
                                        if (recentContact.getContactId().equals(AppPrefs.getGreetServiceAccid())) {
                                            getBaseActivity().startActivity(CallActivity.class, null);
                                            NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                                            NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                                        } else {
                                            NimUIKit.startP2PSession(getActivity(), recentContact.getContactId());
                                        }
                                    }

                                    @Override
                                    public void onDenied() {
                                        // On denial, the dialog's confirm action opens the app's
                                        // system settings page; cancel only closes the dialog.
                                        ConfirmDialog2.create(getBaseActivity(), "提示", "App需要访问存储权限才能正常使用", "去设置", "取消", true, new ConfirmDialog2.ConfirmDialogListener() {
                                            @Override
                                            public void doOkAction() {
                                                PermissionRequest.launchAppDetailsSettings();
                                            }

                                            @Override
                                            public void doCancelAction() {
                                            }
                                        }).show();
                                    }
                                })
                                .request();
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Returning null supplies no custom digest text for attachments or tip messages.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == retryView) {
            // The banner is hidden at once on a retry tap. The async result then shows it again if
            // the network is still unavailable.
            netLinkLayout.setVisibility(View.GONE);
            NetworkUtils.isAvailableAsync(new Utils.Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    LogUtils.logVerbose("isAvailable", "网络状态:" + result);
                    if (result) {
                        netLinkLayout.setVisibility(View.GONE);
                    } else {
                        netLinkLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
