/*
 * Turns the JSON text of a custom message into an attachment object, choosing the subclass by its
 * actionType value and letting that subclass read the whole object; a voiceChat message also saves
 * that type in PreferenceStore under customtype.
 */
package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import unnamed.PreferenceStore;

/**
 * 自定义消息内容解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_ACTION_TYPE = "actionType";


    @Override
    public MsgAttachment parse(String json) {
        // Stays null for any unrecognised type, so the caller gets null back.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // 获取消息类型
            String type = object.getString(KEY_ACTION_TYPE);
            // A missing actionType makes type null and equals throws; the catch below then leaves
            // the result null, as it does for text that is not valid JSON.
            if (type.equals("voiceChat")) {
                PreferenceStore.putString("customtype","voiceChat");
                attachment = new VoiceChatAttachment();
            } else if (type.equals("customMsg://userCard")) {
                attachment = new UserCardAttachment();
            } else if (type.equals("customMsg://messageTip")) {
                attachment = new MessageTipAttachment();
            } else if (type.equals("customMsg://userLatelyAction")) {
                attachment = new UserLatelyActionAttachment();
            }
            if (attachment != null) {
                    attachment.fromJson(object);
            }
        } catch (Exception e) {

        }

        return attachment;
    }


    public static String packData(JSONObject json) {

       return json.toString();
    }
}
