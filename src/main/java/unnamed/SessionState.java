package unnamed;

/**
 * Static fields hold one shared count, three timestamps and an on-off flag.
 */
public class SessionState {
    public static int count;
    public static long startTime;
    public static long endTime;
    public static long lastTime;
    public static boolean enabled;
}
