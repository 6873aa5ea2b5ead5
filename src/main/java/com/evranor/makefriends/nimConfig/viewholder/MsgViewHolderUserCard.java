/*
 * Shows another user's profile card as a centered chat item with no avatar or time.
 * bindContentView decodes the card from the attachment into a TaDetailInfo and fills in the
 * avatar, age and height, signature, up to three tags, a real-photo badge and a voice intro row.
 * onClick uses that same decoded object to open the profile or start the voice intro. Views are
 * looked up once in inflateContentView, which must run before binding.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylavex.lib.bean.TaDetailInfo;
import com.evranor.makefriends.nimConfig.extension.UserCardAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.ClickThrottle;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.RouteNavigator;
import unnamed.VoiceDescViewHolder;

/**
 * 聊天中自定义用户名片
 */
public class MsgViewHolderUserCard extends MsgViewHolderBase implements View.OnClickListener {
    private UserCardAttachment mUserCardAttachment;
    /**
     * Set on each bind and read by onClick. It is null when the last decode returned null, and
     * then clicks do nothing.
     */
    private TaDetailInfo mTaDetailInfo;
    private ImageView mImgIcon;
    private TextView mTvUserInfo;
    private TextView mTvUserDesc;
    private LinearLayout mLlUserTag;
    private TextView mTvUserTag;
    private TextView mTvUserTag1;
    private TextView mTvUserTag2;
    private LinearLayout mLlIsRealAuthentication;
    private RelativeLayout mRlAudio;
    private TextView mTvTime;

    public MsgViewHolderUserCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_user_card;
    }

    @Override
    public void inflateContentView() {
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mImgIcon.setOnClickListener(this);

        mTvUserInfo = (TextView) findViewById(R.id.tv_user_info);
        mTvUserDesc = (TextView) findViewById(R.id.tv_user_desc);

        mLlUserTag = (LinearLayout) findViewById(R.id.ll_user_tag);
        mTvUserTag = (TextView) findViewById(R.id.tv_user_tag);
        mTvUserTag1 = (TextView) findViewById(R.id.tv_user_tag1);
        mTvUserTag2 = (TextView) findViewById(R.id.tv_user_tag2);

        mLlIsRealAuthentication = (LinearLayout) findViewById(R.id.ll_is_real_authentication);

        mRlAudio = (RelativeLayout) findViewById(R.id.rl_audio);
        mRlAudio.setOnClickListener(this);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void bindContentView() {
        mUserCardAttachment = (UserCardAttachment) message.getAttachment();
        // Decoding takes two steps: the attachment content is a JSON object whose "content" field
        // is itself a JSON string describing the user.
        mTaDetailInfo = JsonUtil.parseObject(JSON.parseObject(mUserCardAttachment.getContent()).getString("content"), TaDetailInfo.class);
        if (mTaDetailInfo == null) {
            return;
        }
        ImageLoadUtils.loadImage(mImgIcon, mTaDetailInfo.getAvatar());
        mTvUserInfo.setText("年龄:" + mTaDetailInfo.getAge() + "岁    身高:" + mTaDetailInfo.getHeight() + "cm");
        // A null or empty signature is replaced by fixed placeholder text.
        mTvUserDesc.setText(TextUtils.isEmpty(mTaDetailInfo.getShortDesc()) ? "TA比较懒，还没有签名哟~" : mTaDetailInfo.getShortDesc());

        List<String> tags = mTaDetailInfo.getTags();
        // At most three tags are shown, in list order. For example, four tags show the first three
        // and drop the fourth, while a null or empty list hides the whole tag row.
        if (tags == null || tags.size() == 0) {
            mLlUserTag.setVisibility(View.GONE);
            mTvUserTag.setVisibility(View.GONE);
            mTvUserTag1.setVisibility(View.GONE);
            mTvUserTag2.setVisibility(View.GONE);

        } else if (mTaDetailInfo.getTags().size() == 1) {
            mLlUserTag.setVisibility(View.VISIBLE);
            mTvUserTag.setText(tags.get(0));
            mTvUserTag.setVisibility(View.VISIBLE);
            mTvUserTag1.setVisibility(View.GONE);
            mTvUserTag2.setVisibility(View.GONE);
        } else if (mTaDetailInfo.getTags().size() == 2) {
            mLlUserTag.setVisibility(View.VISIBLE);
            mTvUserTag.setText(tags.get(0));
            mTvUserTag1.setText(tags.get(1));
            mTvUserTag.setVisibility(View.VISIBLE);
            mTvUserTag1.setVisibility(View.VISIBLE);
            mTvUserTag2.setVisibility(View.GONE);
        } else if (mTaDetailInfo.getTags().size() >= 3) {
            mLlUserTag.setVisibility(View.VISIBLE);
            mTvUserTag.setText(tags.get(0));
            mTvUserTag1.setText(tags.get(1));
            mTvUserTag2.setText(tags.get(2));
            mTvUserTag.setVisibility(View.VISIBLE);
            mTvUserTag1.setVisibility(View.VISIBLE);
            mTvUserTag2.setVisibility(View.VISIBLE);
        }

        int isSelfPhotoAuth = mTaDetailInfo.getSelfPhotoAuth();
        // The badge shows only when the flag is exactly 1; any other value hides it.
        mLlIsRealAuthentication.setVisibility(isSelfPhotoAuth == 1 ? View.VISIBLE : View.GONE);
        // The audio row appears only when the voice intro has a URL. The duration label is set
        // either way and shows the duration followed by two apostrophes, so 12 becomes 12''.
        if (mTaDetailInfo.getVoiceDescInfo().getUrl() == null) {
            mRlAudio.setVisibility(View.GONE);
        } else {
            mRlAudio.setVisibility(View.VISIBLE);
        }
        mTvTime.setText(mTaDetailInfo.getVoiceDescInfo().getDur() + "''");
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public boolean isShowTime() {
        return false;
    }


    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The throttle check runs first, so rapid taps are dropped before any navigation or
        // playback.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (mTaDetailInfo == null) {
            return;
        }
        // Only the avatar and the audio row have this listener, so these two branches cover every
        // click.
        if (v == mImgIcon) {
            RouteNavigator.navigateToUserDetail(mTaDetailInfo.getYunxinAccid());
        } else if (v == mRlAudio) {
            if (mTaDetailInfo.getVoiceDescInfo().getUrl() == null) {
                return;
            }
            // Playback is left to whichever EventBus subscriber takes this event, which receives
            // the voice info and the time label.
            EventBus.getDefault().post(new VoiceDescViewHolder(mTaDetailInfo.getVoiceDescInfo(), mTvTime));
        }
    }
}
