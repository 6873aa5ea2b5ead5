package unnamed;

import android.content.Context;

/**
 * Asks the main screen to start an outgoing voice call.
 */
public class VoiceCallEvent {
    private String account;
    private String displayName;
    private int callType;
    private String extra;

    public VoiceCallEvent(Context context, String account, String displayName, int callType) {
        // the context is not kept: the call screen starts from the app context
        this.account = account;
        this.displayName = displayName;
        this.callType = callType;
    }

    /**
     * All values are fixed at construction. extra has no setter and stays null.
     */
    public String getAccount() {
        return account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCallType() {
        return callType;
    }

    // extra data passed along with the call; the callers set none
    public String getExtra() {
        return extra;
    }
}
