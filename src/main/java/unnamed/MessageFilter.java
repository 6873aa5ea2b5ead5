/*
 * Screens a text IM message in place: a blocked message is marked failed, and its masked text is
 * stored in the remote extension under handleBadWord. Non-text messages and those from the two
 * service accounts pass untouched. A total of five or more digits masks the whole text; otherwise
 * each listed bad word is replaced by three asterisks. Any exception is swallowed, leaving the
 * message as far as it got.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

/**
 * 消息过滤
 */
public class MessageFilter {

    /**
     * 过滤消息
     *
     * @param imMessage
     */
    public static void filterMessage(IMMessage imMessage) {
        try {
            if (imMessage.getMsgType() != MsgTypeEnum.text) {
                return;
            }

            if (TextUtils.equals(imMessage.getFromAccount(), AppPrefs.getYunxinServiceAccid()) || TextUtils.equals(imMessage.getFromAccount(), AppPrefs.getNoticeServiceAccid())) {
                return;
            }

            Map<String, Object> map = new ArrayMap<String, Object>();
            //提取信息中的所有数字
            String resultStr = "";
            String digitalStr = imMessage.getContent();
            if (!TextUtils.isEmpty(digitalStr)) {
                for (int i = 0; i < digitalStr.length(); i++) {
                    // Only ASCII '0' to '9' (48 to 57) count, gathered across the whole text, so
                    // "call 12 345" gives 12345.
                    if (digitalStr.charAt(i) >= 48 && digitalStr.charAt(i) <= 57) {
                        resultStr += digitalStr.charAt(i);
                    }
                }
            }
            // Five or more digits anywhere mask the whole message as six asterisks and mark it
            // failed, skipping the bad-word check.
            if (resultStr.length() >= 5) {
                map.put("handleBadWord", "******");
                if (imMessage.getRemoteExtension() != null) {
                    // putAll runs after put, so a handleBadWord already in the message's extension
                    // overrides the new value.
                    map.putAll(imMessage.getRemoteExtension());
                }
                imMessage.setRemoteExtension(map);
                imMessage.setStatus(MsgStatusEnum.fail);
                return;
            }

            // The word list is a JSON string array read from AppPrefs; if parsing yields null,
            // nothing further happens.
            List<String> badWordsList = JSONObject.parseArray(AppPrefs.getBadWords(), String.class);

            if (null != badWordsList) {
                String msgContent = imMessage.getContent();
                //屏蔽词
                for (String badWord : badWordsList) {
                    // The test checks the original content while replacements build up in
                    // msgContent, so with words ["b","c"] the text "abcd" becomes "a******d".
                    if (imMessage.getContent().contains(badWord)) {
                        msgContent = msgContent.replace(badWord, "***");
                        map.put("handleBadWord", msgContent);
                        imMessage.setStatus(MsgStatusEnum.fail);
                    }
                }


                if (imMessage.getRemoteExtension() != null) {
                    map.putAll(imMessage.getRemoteExtension());
                }

                // The extension is rewritten even when no word matched; it then holds only the
                // copied existing entries, and the status is left as it was.
                imMessage.setRemoteExtension(map);

                LogUtils.logVerbose("屏蔽之后的词为:", msgContent);
            }

        } catch (Exception ex) {
            //ignore
        }

    }
}
