package org.valrimex.btautoconnect.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrimex.btautoconnect.database.dao.ThemeDao;
import org.valrimex.btautoconnect.database.entity.Theme;

/**
 * Room database of the themes; entities: Theme. Its implementation is AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final int THEME_COUNT = 16;

    public abstract ThemeDao themeDao();

    /**
     * Opens the database (queries are allowed on the main thread, the themes screen reads there)
     * and inserts the themes when the table is empty.
     */
    public static AppDatabase create(Context context) {
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, "app_database")
                .allowMainThreadQueries()
                .build();
        if (database.themeDao().count() == 0) {
            Theme[] themes = new Theme[THEME_COUNT];
            for (int id = 0; id < THEME_COUNT; id++) {
                List<String> colors = new ArrayList<>(Arrays.asList(colorOf(context, id, 1), colorOf(context, id, 2)));
                themes[id] = new Theme(id, colors, id == 4 || id == 8 ? "#000000" : "#FFFFFF");
            }
            database.themeDao().insert(themes);
        }
        return database;
    }

    /** Colour theme_(id+1)_part as "#RRGGBB". */
    private static String colorOf(Context context, int id, int part) {
        int res = context.getResources().getIdentifier("theme_" + (id + 1) + "_" + part, "color", context.getPackageName());
        return String.format("#%06X", 0xFFFFFF & context.getResources().getColor(res));
    }
}
