package unnamed;

/**
 * Posted when the user swipes left over an image.
 */
public class SwipeEvent {
}
