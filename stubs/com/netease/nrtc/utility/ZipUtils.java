// Stand-in for the zip of log files the engine uploads.
package com.netease.nrtc.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    public static boolean zip(List<String> files, String target) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (String f : files) {
                out.putNextEntry(new ZipEntry(new File(f).getName()));
                try (FileInputStream in = new FileInputStream(f)) { byte[] b = new byte[8192]; int n; while ((n = in.read(b)) > 0) out.write(b, 0, n); }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
