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

    public static void logMessage(String str, String str2) {
        logWithTag(str, str2, null);
    }

    /**
     * A null message becomes empty; with a throwable, the file entry is prefixed "tag: message: ",
     * skipping empty parts, or exceptionPrefix when both are empty.
     */
    public static void logWithTag(String str, String str2, Throwable th) {
        String str3 = "";
        if (str2 == null) {
            str2 = str3;
        }
        if (th == null) {
            Log.d(str, str2);
            if (logToFile) {
                FileLogger.writeLog(str + ": " + str2);
                return;
            }
            return;
        }
        Log.d(str, str2);
        th.printStackTrace();
        if (logToFile) {
            String str4 = "";
            if (str != null && str.length() > 0) {
                str4 = str + ": ";
            }
            if (str2.length() > 0) {
                str4 = str4 + str2 + ": ";
            }
            if (str4.length() != 0) {
                str3 = str4;
            } else {
                str3 = exceptionPrefix;
            }
            FileLogger.logThrowable(str3, th);
        }
    }
}
