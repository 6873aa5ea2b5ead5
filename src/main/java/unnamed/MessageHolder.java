/*
 * Wraps one message string, set once in the constructor and read through getMessage.
 */
package unnamed;

public class MessageHolder {
    private String message;

    public MessageHolder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
