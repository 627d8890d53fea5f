/*
 * Builds the app-wide objects once in onCreate and exposes them through static getters. Each
 * getter returns null until onCreate has run. selectedIndex is drawn fresh at every process start.
 */
package org.valrimex.btautoconnect.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

import org.valrimex.btautoconnect.database.AppDatabase;
import org.valrimex.btautoconnect.helper.AppOpenManager;
import org.valrimex.btautoconnect.settings.AppPreferences;

/**
 * The application: holds the context, the loaded preferences, the main-thread handler and the
 * theme database for the whole app.
 */
public class App extends Application {

    /** A/B index 0..7 of the trial offer; -1 while unset. */
    public static int selectedIndex = -1;

    private static Context context;
    private static AppPreferences preferences;
    private static Handler mainHandler;
    private static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        preferences = new AppPreferences();
        preferences.loadSettings();
        // nextInt(8) gives 0..7, so the -1 unset value only lasts until onCreate.
        selectedIndex = new Random().nextInt(8);
        // On a first run this also fills the empty Theme table.
        database = AppDatabase.create(this);
        // The instance is not kept in a field here; it is built with the application.
        new AppOpenManager(this);
    }

    public static Context getContext() {
        return context;
    }

    public static AppPreferences getPreferences() {
        return preferences;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static AppDatabase getDatabase() {
        return database;
    }
}
