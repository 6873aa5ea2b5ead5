// Stand-in for the NIM SDK's NimUserInfo: an IM user profile as the IM knows it.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public interface NimUserInfo extends UserInfo {
    GenderEnum getGenderEnum();
}
