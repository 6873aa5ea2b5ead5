// Stand-in for the NIM UI kit's TeamHelper: the app has no teams, so a member is shown by their own name.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

public class TeamHelper {

    /**
     * This stub ignores teamId, while the UI kit's helper first looks up the member's team
     * nickname.
     */
    public static String getDisplayNameWithoutMe(String teamId, String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }

    public static String getTeamMemberDisplayName(String teamId, String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }
}
