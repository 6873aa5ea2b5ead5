// Stand-in for the NIM UI kit's SessionCustomization: the app's additions to the chat screen.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    // buttons under the input box
    public ArrayList<BaseAction> actions;
    public boolean withSticker;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
