package org.valrimex.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An androidx Fragment that shows framework preferences (android.preference) in a ListView with id
 * android.R.id.list. The PreferenceManager and the calls that fill it are hidden platform API, so
 * they are reached by reflection.
 */
public class PreferenceFragmentBase extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;

    /** Called for each preference below a screen; returning false stops the walk. */
    public interface PreferenceVisitor {
        boolean visit(PreferenceScreen preferenceScreen, Preference preference);
    }

    private PreferenceManager preferenceManager;
    private ListView listView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getPreferenceManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        list.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.listView = list;
        return list;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        bindPreferences();
    }

    /** The manager is made on first use, with the hosting activity (after onAttach). */
    public PreferenceManager getPreferenceManager() {
        if (this.preferenceManager == null) {
            try {
                Constructor<PreferenceManager> constructor =
                        PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
                constructor.setAccessible(true);
                this.preferenceManager = constructor.newInstance(requireActivity(), FIRST_REQUEST_CODE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create PreferenceManager", unwrap(e));
            }
        }
        return this.preferenceManager;
    }

    /** Inflates the preference XML into the current screen (a new one if there is none yet). */
    public void loadPreferences(int xmlRes) {
        PreferenceManager manager = getPreferenceManager();
        try {
            Method inflate = PreferenceManager.class.getDeclaredMethod("inflateFromResource",
                    Context.class, int.class, PreferenceScreen.class);
            inflate.setAccessible(true);
            PreferenceScreen screen = (PreferenceScreen) inflate.invoke(manager, requireActivity(),
                    xmlRes, getPreferenceScreen());
            Method setPreferences = PreferenceManager.class.getDeclaredMethod("setPreferences",
                    PreferenceScreen.class);
            setPreferences.setAccessible(true);
            setPreferences.invoke(manager, screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load preferences", unwrap(e));
        }
        // Before the view exists the screen is bound in onActivityCreated.
        if (getView() != null) {
            bindPreferences();
        }
    }

    public PreferenceScreen getPreferenceScreen() {
        return screenOf(getPreferenceManager());
    }

    public Preference findPreference(CharSequence key) {
        return getPreferenceManager().findPreference(key);
    }

    public ListView getListView() {
        return this.listView;
    }

    /**
     * Visits every preference under the manager's screen, nested groups and screens included,
     * parents before their children; stops as soon as the visitor returns false.
     */
    public void forEachPreference(PreferenceManager manager, PreferenceVisitor visitor) {
        PreferenceScreen screen = screenOf(manager);
        if (screen != null) {
            walk(screen, screen, visitor);
        }
    }

    private static boolean walk(PreferenceScreen screen, PreferenceGroup group, PreferenceVisitor visitor) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (!visitor.visit(screen, preference)) {
                return false;
            }
            if (preference instanceof PreferenceGroup) {
                PreferenceScreen inner = preference instanceof PreferenceScreen
                        ? (PreferenceScreen) preference : screen;
                if (!walk(inner, (PreferenceGroup) preference, visitor)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null && this.listView != null) {
            // bind sets the adapter and the item click listener that opens nested screens.
            screen.bind(this.listView);
        }
    }

    private static PreferenceScreen screenOf(PreferenceManager manager) {
        try {
            Method method = PreferenceManager.class.getDeclaredMethod("getPreferenceScreen");
            method.setAccessible(true);
            return (PreferenceScreen) method.invoke(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read PreferenceScreen", unwrap(e));
        }
    }

    private static Throwable unwrap(Exception e) {
        if (e instanceof InvocationTargetException && e.getCause() != null) {
            return e.getCause();
        }
        return e;
    }
}
