/*
 * Robolectric tests of the app core: the seeded theme table and its Parcel round trip, and that
 * opening FlashActivity records a flag in the default shared preferences.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.database.entity.Theme;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @Test
    public void themeTableHoldsSixteenThemesAndCountDoesNotDelete() {
        assertEquals(16, App.getDatabase().themeDao().getAll().size());
        // Counted a second time so a count that changed the table would show up as a mismatch.
        assertEquals(16, App.getDatabase().themeDao().count());
        assertEquals(16, App.getDatabase().themeDao().count());

        // Theme 4 is one of the two themes seeded with "#000000" text, so the round trip checks a
        // non-default colour.
        Theme theme = App.getDatabase().themeDao().getAll().get(4);
        Parcel parcel = Parcel.obtain();
        theme.writeToParcel(parcel, 0);
        // Rewinding is needed; otherwise reading would start past what was written.
        parcel.setDataPosition(0);
        Theme copy = Theme.CREATOR.createFromParcel(parcel);
        assertEquals(theme.getBackgroundColors(), copy.getBackgroundColors());
        assertEquals(theme.getTextColor(), copy.getTextColor());
    }

    @Test
    public void flashActivityRecordsTheRequest() {
        Robolectric.buildActivity(FlashActivity.class).setup();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean("FLASH_REQUESTED", false));
    }
}
