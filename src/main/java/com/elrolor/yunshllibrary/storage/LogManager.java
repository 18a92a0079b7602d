package com.elrolor.yunshllibrary.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elrolor.yunshllibrary.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Turns LogUtils output on for debuggable builds only, and writes the stack trace of an
 * uncaught exception to the log folder (StorageManager.getLogPath) before the app goes down.
 */
public class LogManager {

    public static void init(Context context) {
        LogUtils.setDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String logPath = StorageManager.getLogPath();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    PrintWriter writer = new PrintWriter(new FileWriter(new File(logPath, "crash_" + System.currentTimeMillis() + ".log")));
                    e.printStackTrace(writer);
                    writer.close();
                } catch (Exception ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
