package unnamed;

/**
 * Posted when the user asks to change the avatar.
 */
public class HeadChangeEvent {
}
