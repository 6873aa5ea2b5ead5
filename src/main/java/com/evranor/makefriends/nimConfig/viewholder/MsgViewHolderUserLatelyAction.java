/*
 * Renders a chat bubble for a custom attachment that describes another user's recent post, and
 * opens that post's detail page when the bubble is tapped. inflateContentView looks up the views
 * and attaches the tap handler. bindContentView decodes the attachment into actionInfo, which the
 * tap handler reads later, so a tap while actionInfo is null does nothing. Type 1 posts show their
 * first image with an image count. Every other type shows a video first frame with a play icon.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylavex.lib.bean.UserLatelyActionInfo;
import com.evranor.makefriends.nimConfig.extension.UserLatelyActionAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.ClickThrottle;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.RouteNavigator;

public class MsgViewHolderUserLatelyAction extends MsgViewHolderBase implements View.OnClickListener {
    /**
     * Both fields are replaced on every bind. The tap handler reads only actionInfo, to get the
     * post id.
     */
    private UserLatelyActionAttachment actionAttachment;
    private UserLatelyActionInfo actionInfo;

    private TextView mTvTitle;
    private TextView mTvTime;
    private ImageView mImgIcon;
    private TextView mTvContent;
    private TextView mTvAlbumNum;
    private RelativeLayout mRlAlbumNum;
    private ImageView mImgPlay;
    private RelativeLayout mRlUserLatelyAction;

    public MsgViewHolderUserLatelyAction(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mImgIcon =findViewById(R.id.img_icon);
        mTvContent = findViewById(R.id.tv_content);
        mTvTime=findViewById(R.id.tv_time);
        mTvTitle=findViewById(com.netease.nim.avchatkit.R.id.tv_title);
        mTvAlbumNum=findViewById(R.id.tv_album_num);
        mRlAlbumNum=findViewById(R.id.rl_album_num);
        mImgPlay=findViewById(R.id.img_play);
        mRlUserLatelyAction = findViewById(R.id.rl_user_lately_action);
        // Taps on the whole bubble are handled here, not by this class's own onClick method.
        mRlUserLatelyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }

                // A null actionInfo means the last bind produced no payload. An id of 0 is treated
                // as having no post to open, so the tap is ignored.
                if(actionInfo ==null){
                    return;
                }
                if(actionInfo.getId() == 0){
                    return;
                }
                RouteNavigator.navigateToDynamicDetail(actionInfo.getId());
            }
        });
    }

    /**
     * The avatar and the timestamp header are both turned off for this bubble type.
     */
    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public boolean isShowTime() {
        return false;
    }

    @Override
    public void bindContentView() {
        actionAttachment = (UserLatelyActionAttachment) message.getAttachment();
        // The attachment content is a JSON wrapper whose "content" field is itself a JSON string,
        // so it is parsed twice; a missing field or bad payload leaves actionInfo null and the
        // bubble is not filled in.
        actionInfo = JsonUtil.parseObject(JSON.parseObject(actionAttachment.getContent()).getString("content"),UserLatelyActionInfo.class);
        if(actionInfo==null){
            return;
        }
        // Type 1 is treated as a picture post. Any other type value, including unknown ones, falls
        // to the video branch.
        if(actionInfo.getType()==1){
              mTvTitle.setText("发布了新的动态");
            if(actionInfo.getImages()!=null&&actionInfo.getImages().size()>0){
                ImageLoadUtils.loadImage(mImgIcon,actionInfo.getImages().get(0));
                // The count is padded with two leading spaces, so a post with 3 images shows "
                // 3".
                mTvAlbumNum.setText("  "+actionInfo.getImages().size());
                mRlAlbumNum.setVisibility(View.VISIBLE);
            }else {
                mRlAlbumNum.setVisibility(View.GONE);
            }
            // Both branches set the play icon and the count badge explicitly, so a recycled view
            // never keeps the visibility left by the other post type.
            mImgPlay.setVisibility(View.GONE);
        }else {
            mTvTitle.setText("发布了新的视频");
            // A thumbnail is loaded only when a first-frame URL exists. Otherwise mImgIcon keeps
            // whatever image it already had.
            if(actionInfo.getVideo().getFirstFrameUrl()!=null){
                ImageLoadUtils.loadImage(mImgIcon,actionInfo.getVideo().getFirstFrameUrl());
            }
            mRlAlbumNum.setVisibility(View.GONE);
            mImgPlay.setVisibility(View.VISIBLE);
        }
        mTvContent.setText(actionInfo.getTitle());
        mTvTime.setText(actionInfo.getCreatedTime());
    }

    @Override
    public void onClick(View v) {
        // Only the throttle check runs here. The bubble's tap behavior lives in the listener set
        // in inflateContentView.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_user_lately_action;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
