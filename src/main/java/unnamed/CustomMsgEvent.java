package unnamed;

/**
 * Asks for a local custom chat card (user card, tip, lately action) in the chat with accid.
 */
public class CustomMsgEvent {
    private String actionType;
    private String content;
    private String accid;

    /**
     * Values are set only here; there are no setters, so an event keeps what it was built with.
     */
    public CustomMsgEvent(String actionType, String content, String accid) {
        this.actionType = actionType;
        this.content = content;
        this.accid = accid;
    }

    public String getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public String getAccid() {
        return accid;
    }
}
