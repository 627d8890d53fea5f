/*
 * Sends debug messages to logcat and, while logToFile is set, also appends them through
 * FileLogger. The Class-based entry points use the class name as tag, and every path ends in
 * logWithTag.
 */
package org.valrimex.library;

import android.util.Log;

public final class DebugLog {
    public static String exceptionPrefix = "Exception: ";
    public static boolean logToFile = false;

    public static void log(Class cls, String str) {
        logException(cls, str, null);
    }

    public static void logException(Class cls, String str, Throwable th) {
        logWithTag(cls.getName(), str, th);
    }

    public static void logMessage(String tag, String message) {
        logWithTag(tag, message, null);
    }

    public static void logWithTag(String tag, String message, Throwable th) {
        String prefix = "";
        // A null message becomes empty so the concatenations and the length check below can use
        // it.
        if (message == null) {
            message = prefix;
        }
        if (th == null) {
            Log.d(tag, message);
            if (logToFile) {
                FileLogger.writeLog(tag + ": " + message);
                return;
            }
            return;
        }
        Log.d(tag, message);
        th.printStackTrace();
        if (logToFile) {
            String tagAndMessage = "";
            if (tag != null && tag.length() > 0) {
                tagAndMessage = tag + ": ";
            }
            if (message.length() > 0) {
                tagAndMessage = tagAndMessage + message + ": ";
            }
            // The file prefix is "tag: message: ", with either part dropped when empty; for tag
            // "Net" and message "" it is "Net: ", and with both empty exceptionPrefix is used.
            if (tagAndMessage.length() != 0) {
                prefix = tagAndMessage;
            } else {
                prefix = exceptionPrefix;
            }
            FileLogger.logThrowable(prefix, th);
        }
    }
}
