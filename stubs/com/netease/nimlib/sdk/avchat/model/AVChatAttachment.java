// Stand-in for the NIM SDK's AVChatAttachment: the chat record of a call (how it ended, seconds talked).
package com.netease.nimlib.sdk.avchat.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    private AVChatRecordState state;
    private int duration;

    public AVChatAttachment(AVChatRecordState state, int duration) {
        this.state = state;
        this.duration = duration;
    }

    public static AVChatAttachment fromJson(String json) {
        JSONObject object = JSONObject.parseObject(json);
        return new AVChatAttachment(AVChatRecordState.valueOf(object.getString("state")), object.getIntValue("duration"));
    }

    public AVChatRecordState getState() {
        return state;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("state", state.name());
        object.put("duration", duration);
        return object.toJSONString();
    }
}
