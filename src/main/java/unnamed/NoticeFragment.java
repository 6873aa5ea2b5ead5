/*
 * Shows a menu of four rows: the notice chat, who liked me, who viewed me, and call records. The
 * first three rows each have a red-dot tag view. A MessageHolder event with "notice", "liked" or
 * "viewed" makes the matching tag visible. Tapping that row opens its screen, hides the tag and
 * posts "red_dot_dismiss". initData looks its views up in rootView, so it must run after
 * onCreateView, and initViews and initListeners need the views it finds.
 */
package unnamed;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sylavex.lib.activity.RelatedUserActivity;
import com.sylavex.lib.activity.VoiceChatRecordActivity;
import com.sylavex.lib.bean.UserInfo;
import com.netease.nim.uikit.api.NimUIKit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 消息 》我的通知
 */
public class NoticeFragment extends BaseFragment {

    private View rootView;
    private RelativeLayout myNoticeLayout;
    private RelativeLayout likeMeLayout;
    private RelativeLayout seeMeLayout;
    private RelativeLayout callRecordLayout;
    private View noticeTagView;
    private View likeMeTagView;
    private View seeMeTagView;
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contianer, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.fragment_eleventh_notice, contianer, false);
        return rootView;
    }


    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageHolder event) {
        // Any other message leaves all tags unchanged. The tag views come from initData, so they
        // must already be set when an event arrives.
        if (event.getMessage().equals("notice")) {
            noticeTagView.setVisibility(View.VISIBLE);
        } else if (event.getMessage().equals("liked")) {
            likeMeTagView.setVisibility(View.VISIBLE);
        } else if (event.getMessage().equals("viewed")) {
            seeMeTagView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        likeMeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_notice_like_me);
        myNoticeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_notice);
        seeMeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_see_me);
        callRecordLayout = (RelativeLayout) rootView.findViewById(R.id.rl_notice_call_record);
        noticeTagView = (View) rootView.findViewById(R.id.view_notice_tag);
        likeMeTagView = (View) rootView.findViewById(R.id.view_like_me_tag);
        seeMeTagView = (View) rootView.findViewById(R.id.view_see_me_tag);
    }

    @Override
    public void initViews() {
        // The pending-notice flag is read from preferences, so the notice dot survives recreation
        // until the notice row clears it.
        if (AppPrefs.isGetNewMsgNotice()) {
            noticeTagView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        myNoticeLayout.setOnClickListener(this);
        likeMeLayout.setOnClickListener(this);
        seeMeLayout.setOnClickListener(this);
        callRecordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == myNoticeLayout) {
            // Opens the chat with the notice-service account. It then clears the stored flag so
            // initViews will not show the dot again.
            NimUIKit.startP2PSession(getActivity(), AppPrefs.getNoticeServiceAccid());
            EventBus.getDefault().post(new MessageHolder("red_dot_dismiss"));
            noticeTagView.setVisibility(View.GONE);
            AppPrefs.setGetNewMsgNotice(false);
        } else if (v == likeMeLayout) {
            // The type string and title go unchanged into the launch bundle. The tag is hidden
            // right away, even if the fetch below fails.
            openRelatedUserList("2", "谁喜欢我");
            likeMeTagView.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageHolder("red_dot_dismiss"));
        } else if (v == seeMeLayout) {
            openRelatedUserList("4", "谁浏览我");
            seeMeTagView.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageHolder("red_dot_dismiss"));
        } else if (v == callRecordLayout) {
            // Call records open directly, with no user-info fetch and no red-dot change.
            getBaseActivity().startActivity(VoiceChatRecordActivity.class, null);
        }
    }

    /**
     * Fetches the base user info first so the VIP flag can go with the launch. If parsing yields
     * null, nothing opens.
     */
    private void openRelatedUserList(String type, String topTitle) {
        ApiClient.request(getBaseActivity(), null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                userInfo = GsonHelper.parseObject(result, UserInfo.class);
                if (userInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topTitle", topTitle);
                bundle.putString("type", type);
                // The flag is turned into a string by concatenation, so 1 becomes "1".
                bundle.putString("isVip", "" + userInfo.getIsVip());
                getBaseActivity().startActivity(RelatedUserActivity.class, bundle);
            }
        });
    }
}
