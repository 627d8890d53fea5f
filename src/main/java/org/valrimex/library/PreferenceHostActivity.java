/*
 * Hosts a legacy preference screen inside an AppCompat activity and adds a toolbar with a back
 * button to each nested screen's dialog. A subclass may call setPrefsName, then calls
 * showPreferenceFragment with a preferences XML resource. That installs SettingsFragment, which
 * loads the XML into the chosen SharedPreferences file. Once the fragment reaches
 * onActivityCreated it registers itself in the activity and calls initPreferences, so
 * findPreference, getListView and getPreferenceScreen only work from that point on.
 */
package org.valrimex.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceHostActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set by SettingsFragment.onActivityCreated and null before that, so the accessors below fail
     * if called earlier.
     */
    private SettingsFragment fragment;
    /**
     * SharedPreferences file name handed to the fragment; null keeps the default preferences file.
     */
    private String prefsName = null;
    /**
     * Stays -1 until showPreferenceFragment records the XML resource it loads.
     */
    public int prefsXmlRes = -1;
    public FrameLayout contentLayout;
    /**
     * Created in onCreate; each showPreferenceFragment call adds its container here.
     */
    public List<FrameLayout> layouts;

    public Preference findPreference(CharSequence charSequence) {
        return this.fragment.findPreference(charSequence);
    }

    public ListView getListView() {
        return this.fragment.getListView();
    }

    public Object getListItem(int i) {
        return getListView().getAdapter().getItem(i);
    }

    public PreferenceScreen getPreferenceScreen() {
        return this.fragment.getPreferenceScreen();
    }

    /**
     * Only read by showPreferenceFragment, so it has to be called before that to take effect.
     */
    public void setPrefsName(String str) {
        this.prefsName = str;
    }

    public static class SettingsFragment extends PreferenceFragmentBase implements SharedPreferences.OnSharedPreferenceChangeListener {
        private static String NAME_KEY = "name";
        private static String RES_KEY = "res";

        /**
         * Attribute 0 short-circuits to 0; otherwise the theme resolves the attribute, following
         * references, and its resource id is returned.
         */
        private int resolveThemeAttr(Activity activity, int i) {
            if (i == 0) {
                return 0;
            }
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(i, typedValue, true);
            return typedValue.resourceId;
        }

        /**
         * The RES_KEY and NAME_KEY arguments read in onCreate are set only here; the Bundle size
         * is a capacity hint for those two entries.
         */
        public static final SettingsFragment newInstance(int i, String str) {
            SettingsFragment settingsFragment = new SettingsFragment();
            Bundle bundle = new Bundle(2);
            bundle.putInt(RES_KEY, i);
            bundle.putString(NAME_KEY, str);
            settingsFragment.setArguments(bundle);
            return settingsFragment;
        }

        private PreferenceHostActivity activity;
        private PreferenceFragmentBase.PreferenceVisitor decorateNestedScreens;

        @Override
        public void onActivityCreated(Bundle bundle) {
            try { super.onActivityCreated(bundle); } catch (Exception ex) { }
            // A nested screen's dialog exists only once its row is tapped, so the nested screens are
            // decorated again right after each tap on this list.
            final AdapterView.OnItemClickListener openRow = getListView().getOnItemClickListener();
            // The platform listener still runs first, so the tapped screen's dialog exists before
            // the visitor runs again.
            getListView().setOnItemClickListener((parent, view, position, id) -> {
                openRow.onItemClick(parent, view, position, id);
                forEachPreference(getPreferenceManager(), decorateNestedScreens);
            });
            activity = (PreferenceHostActivity)getActivity();
            // Linking back before initPreferences lets the subclass use findPreference and the
            // other accessors inside it.
            activity.fragment = this;
            activity.initPreferences();
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            PreferenceManager preferenceManager = getPreferenceManager();
            // A null name leaves the manager on its default file; the name must be set before
            // loadPreferences so values bind to the chosen file.
            String name = getArguments().getString(NAME_KEY);
            if (name != null) {
                preferenceManager.setSharedPreferencesName(name);
            }
            loadPreferences(getArguments().getInt(RES_KEY));
            // The change callback below does nothing, so registering only keeps this fragment
            // attached as a listener.
            preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            decorateNestedScreens = new PreferenceFragmentBase.PreferenceVisitor() {
                @Override
                public boolean visit(PreferenceScreen preferenceScreen, Preference preference) {
                    final Dialog dialog;
                    try {
                        if (preference instanceof PreferenceScreen) {
                            PreferenceScreen nestedScreen = (PreferenceScreen) preference;
                            // Below HONEYCOMB the dialog window gets the theme's windowBackground;
                            // failures there are ignored on their own.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                try {
                                    TypedValue typedValue = new TypedValue();
                                    SettingsFragment.this.activity.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
                                    nestedScreen.getDialog().getWindow().setBackgroundDrawableResource(typedValue.resourceId);
                                } catch (Exception e) {
                                }
                            }
                            // Nested screens open in a dialog; give it a toolbar with a back button.
                            dialog = nestedScreen.getDialog();
                            // Before a nested screen has been opened its dialog is null, so the
                            // window lookup further down throws and the outer catch skips that
                            // preference until a later pass.
                            Toolbar toolbar = getActivity().getLayoutInflater().inflate(LayoutIds.toolbarLayoutId, null).findViewById(ToolbarIds.toolbarId);
                            toolbar.setClickable(true);
                            // The back icon is the resource the activity's theme gives for
                            // homeAsUpIndicator.
                            toolbar.setNavigationIcon(SettingsFragment.this.resolveThemeAttr(SettingsFragment.this.getActivity(), NavigationIconAttr.navigationIconAttr));
                            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            toolbar.setTitle(preference.getTitle());
                            // The walk starts at the platform list's parent and adds the toolbar
                            // at the top of the first LinearLayout above that parent, and does
                            // nothing if none is found.
                            View list = dialog.getWindow().getDecorView().findViewById(android.R.id.list);
                            if (list != null) {
                                ViewParent parent = list.getParent();
                                while (true) {
                                    ViewParent parent2 = parent;
                                    if (parent2 == null) {
                                        break;
                                    }
                                    parent = parent2.getParent();
                                    if (parent instanceof LinearLayout) {
                                        ((LinearLayout) parent).addView(toolbar, 0);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Returned for every preference, whether it was decorated or an exception was
                    // swallowed.
                    return true;
                }
            };
            // First pass over the hierarchy, right after the XML has been loaded.
            forEachPreference(preferenceManager, decorateNestedScreens);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        }
    }

    public abstract void initPreferences();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here, so showPreferenceFragment only works after super.onCreate has run.
        this.layouts = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home/up item is handled, closing the activity.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        finish();
        return true;
    }

    public void showPreferenceFragment(int i) {
        this.prefsXmlRes = i;
        FrameLayout frameLayout = new FrameLayout(this);
        int containerId = LayoutIds.containerId;
        frameLayout.setId(containerId);
        this.contentLayout = frameLayout;
        // Every call adds another container and replaces the content view with it; the list keeps
        // the earlier ones.
        this.layouts.add(frameLayout);
        setContentView(frameLayout);
        // commitNow executes the replace before this method returns instead of queuing it, putting
        // the fragment in the container with the fixed id.
        getSupportFragmentManager().beginTransaction().replace(containerId, SettingsFragment.newInstance(i, this.prefsName), null).commitNow();
    }
}
