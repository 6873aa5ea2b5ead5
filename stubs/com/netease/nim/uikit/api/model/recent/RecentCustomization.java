// Stand-in for the NIM UI kit's RecentCustomization: the app's say on the recent contacts list.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentCustomization {
    // the line shown under a contact's name; null: none
    public String getDefaultDigest(RecentContact recent) {
        return null;
    }
}
