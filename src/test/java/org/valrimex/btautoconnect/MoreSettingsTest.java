/*
 * Drives the settings screen and the theme grid under Robolectric and checks what each tap starts
 * or stores. Preferences are written through the shared App.getPreferences() before an activity is
 * built, so the screen reads them when it is created. Afterwards a fresh AppPreferences reloaded
 * from storage shows what the screen saved. Taps go through tap(), which clicks, drains the main
 * looper and pops the next started activity, so each call sees only the intent its own row
 * produced. Colours are compared against resources: stored theme index n maps to the theme_(n+1)_1
 * colour.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.autoconnect.anybtdevices.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.settings.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {

    /** Taps a row and returns what it started (the debounced listeners re-arm on the looper). */
    private static Intent tap(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Builds a new instance and reloads it, so assertions see what was saved to storage rather
     * than the in-memory copy held by App.
     */
    private static AppPreferences stored() {
        AppPreferences prefs = new AppPreferences();
        prefs.loadSettings();
        return prefs;
    }

    /**
     * Both checks are exact: the action must be ACTION_VIEW and the data must equal the parsed
     * URI, query string included.
     */
    private static void assertView(String uri, Intent started) {
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(uri), started.getData());
    }

    private static int background(View v) {
        // Works only for plain colour backgrounds; any other drawable makes the cast throw
        // ClassCastException and fails the test.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void moreSettingsRowsOpenTheirTargetsAndFollowTheStoredTheme() {
        // Theme index 4 and mode 1 are saved before the activity exists. The checks below expect
        // theme_5_1 on the status bar and a dark root, so index 4 is the fifth theme and mode 1 is
        // dark.
        App.getPreferences().setCurrentTheme(4);
        App.getPreferences().setThemeMode(1);
        App.getPreferences().saveSettings();
        GreatSettingsActivity a = Robolectric.buildActivity(GreatSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The action bar title is a Spanned, and its first foreground span carries the title
        // colour, expected to be black in this theme.
        Spanned title = (Spanned) a.getSupportActionBar().getTitle();
        ForegroundColorSpan[] colour = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(a.getColor(R.color.black), colour[0].getForegroundColor());
        assertEquals(a.getColor(R.color.theme_5_1), a.getWindow().getStatusBarColor());
        assertEquals(a.getColor(R.color.dark), background(a.findViewById(R.id.llRoot)));
        assertEquals(a.getColor(R.color.white), ((TextView) a.findViewById(R.id.tvThemes)).getCurrentTextColor());
        // The draw shows exactly one of the two offers to a non-pro user.
        assertNotEquals(a.findViewById(R.id.llBecomePro).getVisibility(), a.findViewById(R.id.llMigration).getVisibility());

        assertEquals(ProActivity.class.getName(), tap(a, R.id.llBecomePro).getComponent().getClassName());
        assertEquals(ThemesActivity.class.getName(), tap(a, R.id.llThemes).getComponent().getClassName());
        String store = "https://play.google.com/store/apps/details?id=" + a.getPackageName();
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.messages";
        sharer.activityInfo.name = "com.example.messages.Share";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/*"), sharer);
        Intent share = tap(a, R.id.llShare);
        // The share row starts a chooser; the real send intent rides in EXTRA_INTENT, and its text
        // must contain the store page link for this package.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(store));
        assertView("market://details?id=" + a.getPackageName(), tap(a, R.id.llRateUs));
        assertView("http://policy.example/", tap(a, R.id.llGuides));
        assertView("http://policy.example/", tap(a, R.id.llFaq));
        assertView("http://homepage.example/", tap(a, R.id.llSite));
        assertView("http://policy.example/PrivacyPolicy.php", tap(a, R.id.llPolicy));
        assertView("http://policy.example/terms.php", tap(a, R.id.llTermOfUse));
        // The support row also wraps its intent in a chooser, so the mailto intent is unpacked
        // from EXTRA_INTENT before it is checked.
        Intent mail = ((Intent) tap(a, R.id.llSupport).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@helpdesk.example"), mail.getData());
        Intent messenger = tap(a, R.id.llSupportFb);
        // This intent is pinned to one package while still being a plain view of the page URL.
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertView("https://m.me/YOUR_PAGE_ID", messenger);

        // Personalised ads start enabled; one click on the checkbox must flip the stored flag to
        // false.
        assertTrue(stored().getPersonalizedAd());
        a.findViewById(R.id.cbPersonalize).performClick();
        assertFalse(stored().getPersonalizedAd());
    }

    @Test
    public void themeGridStoresFreeThemesSendsProThemesToProAndSwitchesTheMode() {
        // Stored index 1 selects the second grid cell, so before any tap position 1 carries the
        // mark and the toolbar shows theme_2_1.
        App.getPreferences().setCurrentTheme(1);
        App.getPreferences().saveSettings();
        ThemesActivity a = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = a.findViewById(R.id.rvItems);
        View toolbar = a.findViewById(R.id.llToolbar);

        // 16 cells are expected, and cell 0 is labelled Theme 1, so labels count from one while
        // stored indexes count from zero.
        assertEquals(16, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("Theme 1", ((TextView) first.findViewById(R.id.tvThemeName)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivSelected).getVisibility());
        assertEquals(a.getColor(R.color.theme_2_1), background(toolbar));

        // Tapping the first cell stores index 0 at once, recolours the toolbar to theme_1_1 and
        // moves the mark from cell 1 to cell 0.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored().getCurrentTheme());
        assertEquals(a.getColor(R.color.theme_1_1), background(toolbar));
        assertEquals(View.VISIBLE, grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.GONE, grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivSelected).getVisibility());

        // Cell 5 is a pro theme for a non-pro user: the tap opens ProActivity and leaves both the
        // stored index and the toolbar colour on theme 1.
        grid.getLayoutManager().findViewByPosition(5).performClick();
        assertEquals(ProActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, stored().getCurrentTheme());
        assertEquals(a.getColor(R.color.theme_1_1), background(toolbar));

        // Mode 0 is light and mode 1 is dark. Each tap stores the mode, repaints llRoot and shows
        // the matching indicator view.
        tap(a, R.id.llDarkMode);
        assertEquals(1, stored().getThemeMode());
        assertEquals(a.getColor(R.color.dark), background(a.findViewById(R.id.llRoot)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewDarkMode).getVisibility());
        tap(a, R.id.llLightMode);
        assertEquals(0, stored().getThemeMode());
        assertEquals(a.getColor(R.color.white), background(a.findViewById(R.id.llRoot)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewLightMode).getVisibility());
        // The back button finishes the activity rather than starting another one.
        tap(a, R.id.ibBack);
        assertTrue(a.isFinishing());
    }
}
