/*
 * Wires a MyBottleActivity's views into its fields and sends clicks to its onClick, and unbind
 * undoes both. The constructor looks up six views under the source view and requires each one to
 * exist. Three of them also get click listeners, and those views are kept in fields so unbind can
 * detach the listeners later. unbind may run once per instance, and a second call throws.
 */
package com.bridario.module_eleventh.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MyBottleActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind. A null value marks the binding as
     * already released.
     */
    private MyBottleActivity target;

    private View viewImgReturn;
    private View viewBtnMyPick;
    private View viewBtnMyThrow;

    public MyBottleActivity_ViewBinding(final MyBottleActivity target, View source) {
        this.target = target;

        View view;
        // The untyped lookup comes first because the same View becomes both the field and the
        // listener host. castView then checks it against the field's type.
        view = ViewFinder.findRequiredView(source, AppResource.id.img_return, "field 'mImgReturn' and method 'onClick'");
        target.mImgReturn = ViewFinder.castView(view, AppResource.id.img_return, "field 'mImgReturn'", ImageView.class);
        viewImgReturn = view;
        // The anonymous listener captures target, so this view keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.btn_my_pick, "field 'mBtnMyPick' and method 'onClick'");
        target.mBtnMyPick = ViewFinder.castView(view, AppResource.id.btn_my_pick, "field 'mBtnMyPick'", QMUIRoundButton.class);
        viewBtnMyPick = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.btn_my_throw, "field 'mBtnMyThrow' and method 'onClick'");
        target.mBtnMyThrow = ViewFinder.castView(view, AppResource.id.btn_my_throw, "field 'mBtnMyThrow'", QMUIRoundButton.class);
        viewBtnMyThrow = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The unread-count label is bound as a QMUIRoundButton, so the view at this id has to be
        // of that type for the cast to succeed.
        target.mTvUnreadNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_unread_num, "field 'mTvUnreadNum'", QMUIRoundButton.class);
        target.mRvMyBottle = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_my_bottle, "field 'mRvMyBottle'", RecyclerView.class);
        target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, AppResource.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyBottleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind stop at the guard above.
        // Without it, the call would reach the already-nulled view fields below.
        this.target = null;

        target.mImgReturn = null;
        target.mBtnMyPick = null;
        target.mBtnMyThrow = null;
        target.mTvUnreadNum = null;
        target.mRvMyBottle = null;
        target.mSmartRefresh = null;

        // Only the three clickable views had listeners. The other three fields only need nulling.
        viewImgReturn.setOnClickListener(null);
        viewImgReturn = null;
        viewBtnMyPick.setOnClickListener(null);
        viewBtnMyPick = null;
        viewBtnMyThrow.setOnClickListener(null);
        viewBtnMyThrow = null;
    }
}
