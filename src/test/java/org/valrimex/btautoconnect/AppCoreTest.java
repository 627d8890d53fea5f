package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrimex.btautoconnect.app.App;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @Test
    public void themeTableHoldsSixteenThemesAndCountDoesNotDelete() {
        assertEquals(16, App.getDatabase().themeDao().getAll().size());
        assertEquals(16, App.getDatabase().themeDao().count());
        assertEquals(16, App.getDatabase().themeDao().count());
    }

    @Test
    public void flashActivityRecordsTheRequest() {
        Robolectric.buildActivity(FlashActivity.class).setup();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean("FLASH_REQUESTED", false));
    }
}
