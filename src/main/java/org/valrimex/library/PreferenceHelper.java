/*
 * Thin wrappers returning either the app's default SharedPreferences or a named file opened with
 * the given mode.
 */
package org.valrimex.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context, String str, int i) {
        return context.getSharedPreferences(str, i);
    }
}
