/*
 * Holds no data and has only a no-argument constructor, so the type itself is all it carries.
 */
package unnamed;

public class StopVoiceEvent {
    public StopVoiceEvent() {
    }
}
