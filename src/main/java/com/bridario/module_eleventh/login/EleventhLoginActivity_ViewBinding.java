/*
 * Wires EleventhLoginActivity's fields and click handling to views found under a source view, and
 * undoes that wiring in unbind. The constructor looks up each view by id and casts it to the
 * field's type. For each of the five clickable views it installs a ClickListener that forwards to
 * the activity's onClick, and it keeps that view in a field. unbind may run once: it clears the
 * activity's fields, then removes the listeners from the kept views.
 */
package com.bridario.module_eleventh.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * ViewBinding for EleventhLoginActivity
 */
public class EleventhLoginActivity_ViewBinding implements Unbinder {
    /**
     * This field is non-null from construction until unbind, and its null value marks the binding
     * as already cleared.
     */
    private EleventhLoginActivity activity;
    /**
     * Only views that get a listener are kept, so that unbind can detach it. The three EditTexts
     * get no listener and are not stored.
     */
    private View imgReturnView;
    private View sendCheckCodeView;
    private View loginView;
    private View userProtocolView;
    private View userPolicyView;

    public EleventhLoginActivity_ViewBinding(EleventhLoginActivity activity, View source) {
        this.activity = activity;

        View view;
        // Each description string names the field, and for clickable views also the method, that
        // the lookup serves.
        view = ViewFinder.findRequiredView(source, AppResource.id.img_return, "field 'mImgReturn' and method 'onClick'");
        activity.mImgReturn = ViewFinder.castView(view, AppResource.id.img_return, "field 'mImgReturn'", ImageView.class);
        imgReturnView = view;
        // Every listener forwards to the same activity.onClick, which tells the buttons apart by
        // view id. The anonymous class captures the constructor parameter, not the field, so it
        // keeps a reference to the activity until unbind removes it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one call, and no separate reference
        // is kept.
        activity.mEtPhone = ViewFinder.findRequiredViewAsType(source, AppResource.id.et_phone, "field 'mEtPhone'", EditText.class);
        activity.mEtCheckCode = ViewFinder.findRequiredViewAsType(source, AppResource.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_send_check_code, "field 'mTvSendCheckCode' and method 'onClick'");
        activity.mTvSendCheckCode = ViewFinder.castView(view, AppResource.id.tv_send_check_code, "field 'mTvSendCheckCode'", TextView.class);
        sendCheckCodeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mEtInviteCode = ViewFinder.findRequiredViewAsType(source, AppResource.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        activity.mTvLogin = ViewFinder.castView(view, AppResource.id.tv_login, "field 'mTvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onClick'");
        activity.mTvUserProtocol = ViewFinder.castView(view, AppResource.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
        userProtocolView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_user_policy, "field 'mTvUserPolicy' and method 'onClick'");
        activity.mTvUserPolicy = ViewFinder.castView(view, AppResource.id.tv_user_policy, "field 'mTvUserPolicy'", TextView.class);
        userPolicyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EleventhLoginActivity activity = this.activity;
        // A second call fails here, because the first call set this field to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else, so the rest of the method works through the
        // local copy.
        this.activity = null;

        activity.mImgReturn = null;
        activity.mEtPhone = null;
        activity.mEtCheckCode = null;
        activity.mTvSendCheckCode = null;
        activity.mEtInviteCode = null;
        activity.mTvLogin = null;
        activity.mTvUserProtocol = null;
        activity.mTvUserPolicy = null;


        // Listeners are detached because each one still holds the activity through its captured
        // parameter. After that, each kept view reference is dropped.
        imgReturnView.setOnClickListener(null);
        imgReturnView = null;
        sendCheckCodeView.setOnClickListener(null);
        sendCheckCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        userPolicyView.setOnClickListener(null);
        userPolicyView = null;
    }
}
