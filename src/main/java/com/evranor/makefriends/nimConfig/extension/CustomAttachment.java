/*
 * Base for the custom attachments: the parser hands it the decoded object, and sending turns the
 * subclass's packed object back into text.
 */
package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    // 解析附件内容(自定义)
    protected abstract void parseData(JSONObject data);

    // 打包附件内容(自定义)
    protected abstract JSONObject packData();

    /**
     * Null input is ignored, leaving the subclass fields unset.
     */
    public void fromJson(JSONObject json) {

        if (json != null) {
            parseData(json);
        }
    }


    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(packData());
    }
}
