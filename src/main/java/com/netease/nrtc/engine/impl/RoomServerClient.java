/*
 * Sends one room-server command over HTTP. The JSON body carries suid, cid, uid and a fixed
 * command number, and it goes to the base URL plus the channel id, with the token in a Token
 * header. The reply reaches handler.onResult as follows: code 200 becomes (200, "success"), other
 * codes pass through with errmsg, an unparsable body becomes 400 with the raw text, and a
 * transport failure passes its own code and message. A null handler is allowed and simply drops
 * the result.
 */
package com.netease.nrtc.engine.impl;

import android.text.TextUtils;

import com.netease.nrtc.base.http.HttpRequest;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;

import java.util.HashMap;
import java.util.Locale;

import unnamed.JsonFormatException;
import unnamed.JsonObject2;

/**
 * RoomServer 信令发送
 */
public class RoomServerClient {

    private static String roomServerUrl = "https://roomserver.rtc.example/v1/sdk/command/rooms";

    public static void setRoomServerUrl(String url) {
        // Empty URLs, and URLs not starting with "http", are ignored and the previous base is
        // kept. Any "https" URL already matches the "http" prefix.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            roomServerUrl = url;
        }
    }

    /**
     * 客户端 RoomServer 集控信令，通过 Http 请求发送
     */
    public static void sendRoomCommand(long uid, long cid, String roomServerToken, long suid, final IRtcRoomServerHandler handler) {
        // For example, a cid of 123 appends "/123" to the base. Locale.US keeps the digits ASCII
        // on any device locale.
        String url = String.format(Locale.US, "%s/%d", roomServerUrl, cid);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Token", roomServerToken);
        JsonObject2 param = new JsonObject2();
        param.put("suid", suid);
        param.put("cid", cid);
        param.put("uid", uid);
        param.put("cmd", 10001);
        HttpRequest request = new HttpRequest(url, param.toString(), new HttpRequest.Callback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JsonObject2 res = new JsonObject2(content);
                    // A reply without a code field yields -1, which is passed on with whatever
                    // errmsg holds.
                    int callback = res.optInt("code", -1);
                    if (handler != null) {
                        if (callback == 200) {
                            handler.onResult(200, "success");
                        } else {
                            handler.onResult(callback, res.optString("errmsg"));
                        }
                    }
                } catch (JsonFormatException e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.onResult(400, content);// 解析错误
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (handler != null) {
                    handler.onResult(code, error);
                }
            }
        });
        request.setHeaders(headers);
        request.setTimeout(3000);// 超时 3 秒
        // Headers and timeout must be set before execute, or the request would start without them.
        request.execute();
    }
}
