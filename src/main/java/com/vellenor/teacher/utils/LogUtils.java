/*
 * Sends log lines to logcat and, through the file methods, also appends each one as a timestamped
 * line to a text file per day. info and error reach logcat only, while file, fileI and fileE all
 * funnel into write. write reads the directory from the one shared Config, so nothing reaches disk
 * until setDir has been called.
 */
package com.vellenor.teacher.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging: every line goes to logcat; the file* methods also append it to a daily file
 * (app-log_yyyyMMdd.txt, the name IMainPresenter.uploadLog looks for) in the directory set through
 * getConfig().setDir once storage may be written.
 */
public class LogUtils {
    private static final String TAG = "teacher";
    /**
     * The single Config all callers share; its dir stays null, and file output off, until
     * getConfig().setDir runs.
     */
    private static final Config CONFIG = new Config();

    public static class Config {
        private String dir;

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public String getDir() {
            return dir;
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Appends the two numbers as "a/b": ("upload", 3, 10) logs "upload 3/10".
     */
    public static void info(String msg, long a, long b) {
        Log.i(TAG, msg + " " + a + "/" + b);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void file(Object msg) {
        write("D", TAG, String.valueOf(msg));
    }

    public static void file(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void fileI(Object msg) {
        write("I", TAG, String.valueOf(msg));
    }

    public static void fileE(Object msg) {
        write("E", TAG, String.valueOf(msg));
    }

    /**
     * Only level "E" prints at Log.ERROR; "D" and "I" both print at INFO. Synchronized so
     * concurrent callers append whole lines one at a time.
     */
    private static synchronized void write(String level, String tag, String msg) {
        Log.println("E".equals(level) ? Log.ERROR : Log.INFO, tag, msg);
        if (CONFIG.dir == null) {
            return;
        }
        // One Date serves both the file name and the line's time, so a line never lands in a file
        // of another day than the one it shows.
        Date now = new Date();
        File dir = new File(CONFIG.dir);
        // mkdirs returns false when the directory already exists, so isDirectory tells that case
        // apart from a real failure, which leaves the line in logcat only.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            return;
        }
        File file = new File(dir, "app-log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        // The append flag keeps the day's earlier lines; a line reads like "09:15:02.431
        // E/teacher: msg".
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception e) {
            // A failed write goes to logcat only, not back through write.
            Log.e(TAG, "log file: " + e.getMessage());
        }
    }
}
