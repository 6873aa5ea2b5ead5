// Stand-in for the China Unicom carrier SDK's debug switch (com.sdk.base internal).
package unnamed;

public class DebugConfig {
    public static boolean enabled;
}
