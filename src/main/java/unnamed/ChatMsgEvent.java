/*
 * Carries one message string fixed at construction, with no accessor declared in the class.
 */
package unnamed;

public class ChatMsgEvent {
    private String msg;
    public ChatMsgEvent(String msg) {
        this.msg = msg;
    }
}
