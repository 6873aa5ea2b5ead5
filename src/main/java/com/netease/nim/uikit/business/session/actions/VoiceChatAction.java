/*
 * Input-panel button that first passes a click-throttle check and then starts the voice chat flow
 * toward the current conversation's account, using scene value 1.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;

import unnamed.ClickThrottle;
import unnamed.RouteNavigator;

public class VoiceChatAction extends BaseAction {

    public VoiceChatAction() {
        super(R.drawable.nim_message_plus_voice_chat_selector, R.string.input_panel_voice_chat);
    }

    @Override
    public void onClick() {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        RouteNavigator.checkVoiceChatScene(getActivity(), this.getAccount(), 1);
    }
}
