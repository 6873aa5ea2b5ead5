// Stand-in for the NIM UI kit's BaseAction: a button under the chat input box (icon, title, what a tap does).
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

/**
 * Unlike the kit's BaseAction, this one has no onActivityResult, so an action never gets a result
 * back.
 */
public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private Activity activity;
    private String account;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return activity;
    }

    // the account of the person on the other side of the chat
    public String getAccount() {
        return account;
    }

    public void setContainer(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public abstract void onClick();
}
