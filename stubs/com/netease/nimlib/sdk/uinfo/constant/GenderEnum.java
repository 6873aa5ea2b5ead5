// Stand-in for the NIM SDK's GenderEnum: gender in an IM user profile.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN,
    MALE,
    FEMALE
}
