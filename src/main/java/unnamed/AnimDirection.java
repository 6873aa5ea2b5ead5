package unnamed;

/**
 * Direction of a slide animation of AnimUtils.
 */
public enum AnimDirection {
    /**
     * Each AnimUtils method tests for one value; the other gives the opposite slide.
     */
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP
}
