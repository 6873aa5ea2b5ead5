/*
 * Wraps one IMMessage set in the constructor, which getMessage returns as the same reference.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 即时通讯消息
 */
public class ImMessageHolder {

    private IMMessage message;

    public ImMessageHolder(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
