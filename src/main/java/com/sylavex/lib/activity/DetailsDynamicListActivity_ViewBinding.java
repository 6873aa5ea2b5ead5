/*
 * Binds DetailsDynamicListActivity's six view fields from a source view and forwards clicks on
 * img_return and iv_send to the activity's onClick through ClickListener. The two clickable views
 * are kept so that unbind can detach their listeners. unbind nulls the target and every bound
 * field, and a second call throws IllegalStateException.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DetailsDynamicListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private DetailsDynamicListActivity target;

    private View returnView;
    private View sendView;

    public DetailsDynamicListActivity_ViewBinding(final DetailsDynamicListActivity target, View source) {
        this.target = target;

        View view;
        // The view is first fetched untyped, so the same instance can receive the click listener
        // and then be cast into the typed field.
        view = ViewFinder.findRequiredView(source, AppResources.Id.img_return, "field 'mImgReturn' and method 'onClick'");
        target.mImgReturn = ViewFinder.findRequiredViewAsType(view, AppResources.Id.img_return, "field 'mImgReturn'", ImageView.class);
        // Kept so that unbind can remove the click listener without looking the view up again.
        returnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlEmptyVideo = ViewFinder.findRequiredView(source, AppResources.Id.ll_empty_video, "field 'mLlEmptyVideo'", LinearLayout.class);
        target.mRvFriends = ViewFinder.findRequiredView(source, AppResources.Id.rv_friends, "field 'mRvFriends'", RecyclerView.class);
        target.mTvMore = ViewFinder.findRequiredView(source, AppResources.Id.tv_more, "field 'mTvMore'", TextView.class);
        view = ViewFinder.findRequiredView(source, AppResources.Id.iv_send, "field 'mIvSend' and method 'onClick'");
        target.mIvSend = ViewFinder.findRequiredViewAsType(view, AppResources.Id.iv_send, "field 'mIvSend'", ImageView.class);
        sendView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = ViewFinder.findRequiredView(source, AppResources.Id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailsDynamicListActivity target = this.target;
        // Checked before anything is cleared, so a second unbind fails at once rather than part
        // way through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgReturn = null;
        target.mLlEmptyVideo = null;
        target.mRvFriends = null;
        target.mTvMore = null;
        target.mIvSend = null;
        target.mTvTitle = null;

        // Removing the listeners drops the target references that the anonymous ClickListeners
        // hold.
        returnView.setOnClickListener(null);
        returnView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
