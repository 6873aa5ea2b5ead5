/*
 * Keeps the Application in a public static field that any code can set and read.
 */
package unnamed;

import android.app.Application;

public class AppHolder {
    public static Application application;
}
