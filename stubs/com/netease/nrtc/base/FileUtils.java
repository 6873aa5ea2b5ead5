// Stand-in for the engine's file helpers.
package com.netease.nrtc.base;

import java.io.File;
import java.util.List;

public final class FileUtils {
    public static boolean exists(String path) { return path != null && new File(path).exists(); }
    public static void delete(File f) { if (f != null) f.delete(); }
    public static void deleteFiles(List<String> paths) { for (String p : paths) delete(new File(p)); }
}
