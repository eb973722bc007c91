// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    private static boolean installed;

    private CrashUtils() {
    }

    /**
     * Writes the stack trace of an uncaught exception to cache/crash/ and then hands it on to the
     * handler that was there before. Installs once.
     */
    public static void init() {
        if (installed) return;
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                File dir = new File(Utils.getContext().getCacheDir(), "crash");
                String name = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date()) + ".txt";
                if (dir.isDirectory() || dir.mkdirs()) {
                    try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
                        throwable.printStackTrace(writer);
                    } catch (IOException ignored) {
                    }
                }
                if (previous != null) previous.uncaughtException(thread, throwable);
            }
        });
    }
}
