package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.preference.PreferenceManager;

import com.bluetooth.autoconnect.anybtdevices.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.database.entity.Theme;
import org.valrimex.btautoconnect.settings.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @Test
    public void preferencesSavedOnOneStartAreLoadedByTheNext() {
        AppPreferences prefs = App.getPreferences();
        prefs.setCurrentTheme(5);
        prefs.setThemeMode(1);
        prefs.setSuperBuy(true);
        prefs.saveSettings();
        prefs.setTutorialFinished(true);
        prefs.saveTutorialFinished();

        AppPreferences next = new AppPreferences();
        next.loadSettings();
        assertEquals(5, next.getCurrentTheme());
        assertEquals(1, next.getThemeMode());
        assertTrue(next.getSuperBuy());
        assertTrue(next.getTutorialFinished());
    }

    @Test
    public void themeTableHoldsSixteenThemesAndCountDoesNotDelete() {
        Context context = RuntimeEnvironment.getApplication();
        List<Theme> themes = App.getDatabase().themeDao().getAll();
        assertEquals(16, themes.size());
        Theme first = themes.get(0);
        assertEquals(0, first.getThemeId());
        assertEquals(String.format("#%06X", 0xFFFFFF & context.getColor(R.color.theme_1_1)), first.getBackgroundColors().get(0));
        assertEquals(String.format("#%06X", 0xFFFFFF & context.getColor(R.color.theme_16_2)), themes.get(15).getBackgroundColors().get(1));
        assertEquals("#000000", themes.get(4).getTextColor());
        assertEquals("#FFFFFF", themes.get(5).getTextColor());
        assertEquals(16, App.getDatabase().themeDao().count());
        assertEquals(16, App.getDatabase().themeDao().count());
    }

    @Test
    public void profileTaskConnectsBondedDeviceAndListsIt() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        FakeProfileProxy proxy = new FakeProfileProxy();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, proxy);

        ProfileServiceTask task = new ProfileServiceTask(adapter, context, BluetoothProfile.A2DP);
        task.connectDevice(device);
        List<BluetoothDevice> connected = task.getDevicesMatchingStates(new int[] {BluetoothProfile.STATE_CONNECTED});

        assertEquals(Collections.singletonList(device), proxy.connectCalls);
        assertEquals(Collections.singletonList(device), connected);
    }

    @Test
    public void flashActivityRecordsTheRequest() {
        Robolectric.buildActivity(FlashActivity.class).setup();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean("FLASH_REQUESTED", false));
    }
}
