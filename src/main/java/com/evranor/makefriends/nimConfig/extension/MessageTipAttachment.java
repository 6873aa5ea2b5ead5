/*
 * Keeps a tip message's whole JSON, actionType included, as a string and parses it again when
 * sending, so a received tip goes back out unchanged.
 */
package com.evranor.makefriends.nimConfig.extension;

import com.alibaba.fastjson.JSONObject;

public class MessageTipAttachment extends CustomAttachment {

    private String content;

    @Override
    protected void parseData(JSONObject data) {

        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object=null;
        // Content that is not valid JSON leaves the result null.
        try {
            //将content 字符串转换成json对象
        object=JSONObject.parseObject(content);
        }catch (Exception e){}
        return object;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content=content;
    }
}
