package unnamed;

/**
 * Posted when the replies to my bottles have been read.
 */
public class ReplyReadEvent {
}
