/*
 * Wraps a response envelope made of an int code, a message, and a payload left as a Gson
 * JsonElement tree rather than a typed object.
 */
package com.sylavex.lib.bean;

import com.google.gson.JsonElement;

public class BaseResponse {

    private int code;
    private String msg;
    /**
     * The payload stays untyped so that a caller can turn it into whichever bean fits. It is null
     * until set.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
