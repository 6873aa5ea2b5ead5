/*
 * Static helpers that turn a throwable into crash-log text and a file. getStackTraceString
 * collects the trace together with its chain of causes. sanitizeName derives a file id from that
 * text by removing parenthesised parts and encoding the rest. writeCrashLog writes a device header
 * and the trace into dir/id + FILE_EXT, replacing any file with that name. FILE_EXT is also the
 * marker CrashHandler uses to find logs left from earlier runs.
 */
package com.netease.nrtc.report.crash;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nrtc.base.codec.TextEncoder;
import com.netease.nrtc.utility.DeviceUtils2;
import com.netease.nrtc.utility.SystemUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class CrashLogWriter {

    private static final String FILE_NAME_SUFFIX = "_crash.log";
    /**
     * Resolves to "_v3001_crash.log", which is appended to every log id.
     */
    static final String FILE_EXT = "_v3001" + CrashLogWriter.FILE_NAME_SUFFIX;

    static File writeCrashLog(String dir, String trace, String id) {
        // Returns null without writing whenever the external storage state is not mounted,
        // whichever directory dir names.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        BufferedWriter writer = null;
        File file = null;
        try {
            // Example: dir "/data/x" and id "abc" give "/data/x/abc_v3001_crash.log". A trailing
            // slash on dir is not doubled.
            String path = dir + (dir.endsWith("/") ? "" : "/")
                    + id + FILE_EXT;
            file = new File(path);
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fileParent.mkdirs();
            }
            // Deleting and recreating the file makes the append-mode writer start from an empty
            // file, so a crash with the same id replaces the older log.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.append(buildReportHeader(currentTime, trace));
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, and the caller then records the id without a file path.
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    // NOTE：去除括号中的内容后再编码
    static String sanitizeName(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Removes each parenthesised group before encoding. Example: "at Foo.bar(Foo.java:10)"
        // becomes "at Foo.bar".
        id = id.replaceAll("\\([^\\(]*\\)", "");
        return TextEncoder.encode(id);
    }

    static String getStackTraceString(Throwable e) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            // NOTE: 如果有多级cause则一并输出
            Throwable cause = e.getCause();
            // Walks getCause until it returns null, printing each cause's full trace into the same
            // writer after the top-level trace.
            while(cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            return sw.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
            // An empty string on failure makes sanitizeName return null, and no crash entry is
            // recorded.
            return "";
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (pw != null) {
                pw.close();
            }
        }
    }

    private static String buildReportHeader(String currentTime, String trace) {
        // LinkedHashMap keeps insertion order, so header lines appear in the order they are put.
        // Each key already includes its " : " separator.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("buildBranch : ", "HEAD");
        headers.put("buildHost : ", "buildbot@ci-host.example");
        headers.put("buildRevision : ", "5639472");
        headers.put("system : ", Build.DISPLAY);
        headers.put("battery : ", SystemUtils.getBatteryInfo());
        headers.put("rooted : ", SystemUtils.isRooted() ? "yes" : "no");
        headers.put("ram : ", DeviceUtils2.getRamInfo());
        headers.put("disk : ", DeviceUtils2.getDiskInfo());
        headers.put("time : ", currentTime);
        Iterator iterator = headers.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry != null) {
                sb.append(entry.getKey());
                sb.append(entry.getValue());
                sb.append(System.getProperty("line.separator"));
            }
        }
        // One blank line separates the header from the trace, and three line separators follow the
        // trace.
        return sb.append(System.getProperty("line.separator"))
                .append(trace)
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"))
                .toString();
    }
}
