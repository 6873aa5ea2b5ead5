// Stand-in for the NIM SDK's ImageAttachment: the picture file of an image message.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps only a local path and a display name; the SDK's ImageAttachment also holds the picture's
 * width, height and URL.
 */
public class ImageAttachment implements MsgAttachment {
    private String path;
    private String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public static ImageAttachment fromJson(String json) {
        JSONObject object = JSONObject.parseObject(json);
        return new ImageAttachment(object.getString("path"), object.getString("name"));
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("path", path);
        object.put("name", displayName);
        return object.toJSONString();
    }
}
