/*
 * Edits a DeviceStore passed in through intent extras and returns it serialized as the activity
 * result. onCreate sets preferences and reads the enableUnknown flag, then calls loadDevices.
 * loadDevices parses the extras on the UI thread. A background thread then initializes
 * ProfileConnector, optionally prunes entries and copies them into the adapter list, which is
 * attached on the UI thread. Users toggle autoConnect, pick profiles in a dialog and drag rows to
 * reorder. Every finish() path serializes the store into devicesResultKey.
 */
package org.valrimex.btautoconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.autoconnect.anybtdevices.R;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.library.PreferenceHelper;
import org.valrimex.library.TouchListView;

public class DevicesActivity extends AppCompatActivity {

    /**
     * Extra keys: devicesDataKey carries the serialized store in, devicesResultKey carries it back
     * out, enableUnknownKey is on only when its value is "1", and devicesProfilesKey gives the
     * fallback profile.
     */
    public static String devicesResultKey = "devices_result_data";
    public static String devicesDataKey = "devices_data";
    public static String enableUnknownKey = "enable_unknown";
    public static String devicesProfilesKey = "devices_profiles";

	TouchListView listView;
	DeviceAdapter adapter;
	DeviceStore devices;

	private String defaultProfile;
	SharedPreferences preferences;

	private FrameLayout bannerLayout;

	/**
	 * Falls back to defaultProfile when the entry's profiles is null or empty, and returns "" only
	 * when both are null; getView hides the profiles row on "".
	 */
	private String buildProfileLabel(DeviceEntry entry) {
		String profileValue = entry.profiles;
		if (profileValue == null || profileValue.length() == 0) {
			profileValue = defaultProfile;
		}
		if (profileValue != null) {
			ProfileSettings settings = new ProfileSettings();
			settings.load(profileValue);
			return settings.describeSelection(DevicesActivity.this);
		}
		return "";
	}

	private void loadDevices(final boolean enableUnknown)
	{
		// Filled on the background thread and read only in the runOnUiThread block queued after
		// filling ends.
		final ArrayList<DeviceEntry> copiedList = new ArrayList<DeviceEntry>();
		defaultProfile = SettingsActivity.defaultListValue;
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Any exception from reading or reloading the extras is swallowed, so the screen still
			// opens with whatever the store holds; defaultProfile keeps
			// SettingsActivity.defaultListValue if the read fails.
			try {
				defaultProfile	= extras.getString(devicesProfilesKey, SettingsActivity.defaultListValue);
				devices.reload(extras.getString(devicesDataKey, null), enableUnknown, true, preferences);
			} catch (Exception e) {
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Init and optional pruning run off the UI thread before the snapshot is taken, so
				// pruned entries never reach the adapter.
				ProfileConnector.init(DevicesActivity.this);
				if (preferences.getBoolean(SettingsActivity.profileDevicesKey, false)) {
					devices.pruneDisconnected(preferences, DevicesActivity.this);
				}
				for (DeviceEntry entry : devices.entries.values()) {
					copiedList.add(entry);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// adapter stays null until this runs; the item-click dialog callback and
						// the drop listener both use it.
						adapter = new DeviceAdapter(DevicesActivity.this, R.layout.device_item, copiedList);
						listView.setAdapter(adapter);
					}
				});
			}
		}).start();
	}

	@Override 
	public void finish() {
		// Serializes the whole store and reports RESULT_OK on every finish, including the home
		// arrow path.
		Intent intent = new Intent();
		String result = devices.serialize();
		intent.putExtra(devicesResultKey, result);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		        // On Lollipop and later the window flag is added before super.onCreate, so the
		        // window draws the system bar backgrounds.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices);

		bannerLayout = findViewById(R.id.flBanner);

        devices = new DeviceStore();

		listView = findViewById(R.id.listview);
        listView.setDropListener(dropListener);
        
		setupList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// pos indexes devices.entries directly, relying on the adapter list sharing its
				// order; the size check ignores positions past the end.
				if (pos < devices.entries.size()) {
					final DeviceEntry entry = devices.entries.getValueAt(pos);
					final ProfileSettings settings = new ProfileSettings();
					settings.showDialog(DevicesActivity.this, entry.profiles, new Runnable() {
						@Override
						public void run() {
							// Stores the dialog's selection on the entry and refreshes the rows so
							// the new profile label shows.
							entry.profiles = settings.getSelection();
							devices.serialize();
							adapter.notifyDataSetChanged();
						}
					});
				}
            }
        });

		// Must be set before loadDevices, because reload and the background thread both read it.
		preferences = PreferenceHelper.getDefaultPreferences(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Defaults to true only when there are no extras; with extras, a missing key or any value
		// but "1" gives false.
		boolean enableUnknown = true;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				enableUnknown = "1".equals(extras.getString(enableUnknownKey, null));
			} catch (Exception e) {
			}
		}
		loadDevices(enableUnknown);
    }

	private void setupList()
	{
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        // respond to menu item selection
	        case android.R.id.home:
				// The up arrow goes through finish() so the edited store is still returned.
				finish();
				return true;
	        default:
	            return super.onOptionsItemSelected(item);
		}
    }

	@Override
    protected void onPause() {
		super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }        

	@Override
	protected void onStop() {
		super.onStop();
        // Runs on every stop, after the ProfileConnector.init done in loadDevices.
        ProfileConnector.assertNoInstance();
	}

	/**
	 * items is the same list handed to ArrayAdapter, so the drop listener's direct edits show
	 * after notifyDataSetChanged.
	 */
	class DeviceAdapter extends ArrayAdapter<DeviceEntry> {

        public DeviceAdapter(Context context, int textViewResourceId, List<DeviceEntry> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        public List<DeviceEntry> items;

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view = v;
            // Reuses the recycled row and inflates device_item only when none is given.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.device_item, null);
            }

    		final DeviceEntry entry = getItem(position);

            if (entry != null) {
                TextView nameView = view.findViewById(R.id.device);
				TextView profilesView = view.findViewById(R.id.profiles);
				ImageView grab = view.findViewById(R.id.grab);
				grab.setVisibility(View.VISIBLE);
                final CheckBox enabled = view.findViewById(R.id.enabled);
                enabled.setVisibility(View.VISIBLE);
                // Checkbox state and listener are reset on each bind, since a recycled row still
                // carries the previous entry's.
                enabled.setChecked(entry.autoConnect);
                nameView.setText(entry.getDisplayName(DevicesActivity.this));
				String profileLabel = buildProfileLabel(entry);
				if (profileLabel.length() > 0) {
					profilesView.setVisibility(View.VISIBLE);
					profilesView.setText(profileLabel);
				} else {
					profilesView.setVisibility(View.GONE);
				}
                enabled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the model, then syncs the box; the change stays in memory until
                        // finish serializes the store.
                        entry.autoConnect = !entry.autoConnect;
                        enabled.setChecked(entry.autoConnect);
                    }
                });
            }
            return view;
        }
    }
	
    private TouchListView.DropListener dropListener =
        new TouchListView.DropListener() {
        @Override
        public void onDrop(int from, int to) {
	        // Moves the dragged entry: for [A,B,C] with from 0 and to 2, removing gives [B,C] and
	        // inserting at 2 gives [B,C,A].
	        DeviceEntry item = adapter.items.get(from);

            adapter.items.remove(item);
            adapter.items.add(to, item);
			// Rebuilds the entries map keyed by device address in the new list order, so map
			// indexes again match the row positions used by the item click.
			IndexedLinkedHashMap<String, DeviceEntry> reordered = new IndexedLinkedHashMap<String, DeviceEntry>();
			for (int i = 0; i < adapter.items.size(); i++) {
				item = adapter.items.get(i);
				reordered.put(item.device.getAddress(), item);
			}
			devices.entries = reordered;
			devices.serialize();
	        adapter.notifyDataSetChanged();
        }};

}
