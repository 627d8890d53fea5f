/*
 * Opens the user's mail app with a prefilled feedback message. The body gets a device report
 * appended, built from Build fields, display metrics, the current time and time zone, and the
 * Android ID. The FileLogger log file is attached when it exists. Failures to attach or launch are
 * logged through DebugLog instead of thrown, so a missing log file still leaves a plain mail.
 */
package org.valrimex.library;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackMailer {
    private static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static String getDeviceInfoSection(Context context) {
        return "\n\n_________________\n\nDevice info:\n\n" + buildDeviceInfo(context);
    }

    private static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Model: " + Build.MODEL);
        sb.append("\nVersion: " + Build.VERSION.RELEASE);
        sb.append("\nTime: " + new Date().toString());
        // Pattern "Z" gives the RFC 822 offset, such as "+0100" for one hour east of UTC.
        sb.append("\nTimeZone: " + new SimpleDateFormat("Z").format(new Date()));
        sb.append("\nBrand: " + Build.BRAND);
        sb.append("\nDevice: " + Build.DEVICE);
        sb.append("\nManufacturer: " + Build.MANUFACTURER);
        sb.append("\nBootloader: " + Build.BOOTLOADER);
        sb.append("\nScreen Resolution: " + getScreenResolution(context));
        sb.append("\nScreen Density: " + getScreenDensity(context));
        int i = Build.VERSION.SDK_INT;
        sb.append("\nVersion SDK int: " + i);
        sb.append("\nVersion codename: " + Build.VERSION.CODENAME);
        sb.append("\nVersion incremental: " + Build.VERSION.INCREMENTAL);
        if (i >= Build.VERSION_CODES.GINGERBREAD) {
            sb.append("\nAndroid ID: " + Settings.Secure.getString(context.getContentResolver(), "android_id"));
        }
        sb.append("\n");
        return sb.toString();
    }

    private static String getScreenResolution(Context context) {
        // Width then height in pixels, e.g. "1080x1920", from the passed context's display
        // metrics.
        return "" + context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void sendEmail(Context context, String subject, String body) {
        sendEmailWithFooter(context, subject, body, "");
    }

    public static void sendEmailWithFooter(Context context, String subject, String body, String footer) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"Developer <  developer@mail.example>"});
        // trim drops leading and trailing whitespace, so an empty body or footer leaves no blank
        // lines at either end.
        intent.putExtra("android.intent.extra.TEXT", (body + "\n" + getDeviceInfoSection(context) + footer).trim());
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.setType("plain/text");
        try {
            String logFilePath = FileLogger.getLogFilePath(context);
            File file = new File(logFilePath);
            if (file.exists()) {
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the manifest; otherwise getUriForFile throws and the mail goes out
                // without the log.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
                // The flag grants the receiving app read access to the attached URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception e) {
            DebugLog.logException(FeedbackMailer.class, "", e);
        }
        try {
            // With no app able to handle SEND, startActivity throws ActivityNotFoundException,
            // which is only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException(FeedbackMailer.class, "", e);
        }
    }
}
