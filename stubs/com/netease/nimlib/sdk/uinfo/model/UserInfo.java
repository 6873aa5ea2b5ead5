// Stand-in for the NIM SDK's UserInfo: the profile fields every user info has.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
