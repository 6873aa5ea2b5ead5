/*
 * Input-panel action that opens the gift dialog for the chat partner. A tap first requests the
 * partner's account detail from the server, keyed by their IM account id. The dialog is created
 * and shown only when the reply parses into a non-null AccountDetailInfo. An unparsable reply
 * therefore shows nothing.
 */
package com.netease.nim.uikit.business.session.actions;

import com.sylavex.lib.bean.AccountDetailInfo;
import com.netease.nim.uikit.R;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.GiftDialog;
import unnamed.JsonUtil;
import unnamed.ParamMap;
import unnamed.SuccessCallback;

/**
 * 发送礼物
 */

public class GiftAction extends BaseAction {

    /**
     * Set from each server reply. sendGift reads this field, so it must run only after the field
     * is non-null.
     */
    private AccountDetailInfo mUserAccountInfo;

    public GiftAction() {
        super(R.drawable.nim_message_plus_gift_selector, R.string.input_panel_gift);
    }

    @Override
    public void onClick() {
        getUserAccountData();
       }

    private void getUserAccountData() {
        Map<String, String> paramMap = new ParamMap<>();
        paramMap.put("yunxinAccid", getAccount());
        ApiClient.request(getActivity(), paramMap, "/v1/account/detail", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                mUserAccountInfo = JsonUtil.parseObject(data, AccountDetailInfo.class);
                if (mUserAccountInfo == null) {
                    return;
                }
                sendGift();

            }

        });
    }

    private void sendGift() {
        GiftDialog giftDialog = new GiftDialog();
        giftDialog.setTargetUser(getAccount(), mUserAccountInfo);
        // The dialog is hosted by the activity's fragment manager under an empty tag.
        giftDialog.show(getActivity().getFragmentManager(), "");
    }


}
