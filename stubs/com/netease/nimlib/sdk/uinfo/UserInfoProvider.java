// Stand-in for the NIM SDK's UserInfoProvider: where the SDK and UI kit get user names and avatars.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
