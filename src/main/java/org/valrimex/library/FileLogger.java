/*
 * Appends timestamped lines to a log file on external storage. init must run first: it fixes the
 * context, path and level on its first call only, and writeLog does nothing until then. Throwables
 * are turned into a message plus an indented stack trace before being written.
 */
package org.valrimex.library;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class FileLogger {
    private static Context appContext = null;
    private static String logFilePath = "";
    /**
     * Bit tested against logLevel; when set, each line carries the writing thread's id in
     * brackets.
     */
    public static int THREAD_ID_FLAG = 1;
    private static int logLevel = 0;

    public static String getLogFilePath(Context context) {
        return StorageUtils.getStorageDirectory() + "/" + context.getPackageName() + ".log";
    }

    public static String formatThrowable(String Message, Throwable e) {
        String prefix = "";
        if (Message != null) {
            prefix = "" + Message;
        }
        StackTraceElement[] stackTraceElementArr = e.getStackTrace();
        // The result is the prefix, the throwable's toString, then one line per frame indented
        // four spaces, e.g. "Net: java.io.IOException: x" followed by the frame lines.
        String result = prefix + e.toString() + "\n";
        for (int i = 0; i < stackTraceElementArr.length; i++) {
            result = result + "    " + stackTraceElementArr[i].toString() + "\n";
        }
        return result;
    }

    public static void init(Context context, int i) {
        if (appContext == null) {
            logLevel = i;
            appContext = context;
            logFilePath = getLogFilePath(context);
        }
    }

    public static void writeLog(String str) {
        if (appContext != null) {
            String charSequence = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()).toString();
            String threadTag = "";
            if ((logLevel & THREAD_ID_FLAG) != 0) {
                threadTag = "[" + Thread.currentThread().getId() + "] ";
            }
            // Appends from different threads are serialized by locking the shared context object.
            synchronized (appContext) {
                FileUtils.writeFile(charSequence + " " + threadTag + str + "\n", logFilePath, true);
            }
        }
    }

    public static void logThrowable(String str, Throwable th) {
        writeLog(formatThrowable(str, th));
    }
}
