/*
 * Keeps an ordered map from device address to DeviceEntry, merging a serialized list with the
 * adapter's bonded devices. reload decodes the list, stamps each bonded device with a fresh scan
 * id, optionally drops unstamped entries and restores custom names from preferences. promote moves
 * one device to the front, and serialize writes the map out without the transient fields.
 * isAutoConnectAllowed pairs the list with DeviceActionStore.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.valrimex.library.BundleCodec;
import org.valrimex.library.DebugLog;

class DeviceStore {
	IndexedLinkedHashMap<String, DeviceEntry> entries=new IndexedLinkedHashMap<String, DeviceEntry>();
	BluetoothAdapter adapter=BluetoothAdapter.getDefaultAdapter();
	
	/**
	 * Builds a store without pruning, so newly bonded devices get autoConnect false and decoded
	 * entries keep their flag. Decoded entries for unbonded devices keep a null device, which
	 * hasRecentAction rejects.
	 */
	public static boolean isAutoConnectAllowed(String deviceList, String state, DeviceActionStore actionStore) {
		DeviceStore store = new DeviceStore();
	    store.reload(deviceList, false, false, null);
	    boolean allow = false;
	    
		for(DeviceEntry e:store.entries.values()) {
			if (e.autoConnect && actionStore.hasRecentAction(e.device, state)) {
				allow=true;
				break;
			}
		}
		return allow;
	}
	
	/**
	 * Collects devices in all four connection states from each selected profile, each query
	 * blocking through ProfileServiceTask, then removes entries whose address is absent. If no
	 * profile reports a device, nothing is removed.
	 */
	public void pruneDisconnected(SharedPreferences prefs, Context context) {
		List<BluetoothDevice> connectedDevices = new ArrayList<BluetoothDevice>();
		
		ProfileSettings settings = new ProfileSettings();
		String defaultProfiles = prefs.getString(SettingsActivity.profilesListKey, SettingsActivity.defaultListValue);
		settings.load(defaultProfiles);
		
		for(String profileValue:settings.selectedProfiles.values()) {
			int profile = Integer.valueOf(profileValue);
			ProfileServiceTask service = new ProfileServiceTask(adapter, context, profile);
			List<BluetoothDevice> profileDevices = service.getDevicesMatchingStates(new int[]{
					BluetoothProfile.STATE_CONNECTED, 
					BluetoothProfile.STATE_CONNECTING, 
					BluetoothProfile.STATE_DISCONNECTED, 
					BluetoothProfile.STATE_DISCONNECTING});
			connectedDevices.addAll(profileDevices);
		
		}
		if (connectedDevices.size() == 0) {
			return;
		}
		LinkedHashMap<String, BluetoothDevice> connectedMap = new IndexedLinkedHashMap<String, BluetoothDevice>();
		for(int i=0; i < connectedDevices.size(); i++) {
			BluetoothDevice d = connectedDevices.get(i);
			connectedMap.put(d.getAddress(), d);
		}
		Iterator<DeviceEntry> iter = entries.values().iterator();
		while(iter.hasNext()) {
			DeviceEntry e = iter.next();
			if (!connectedMap.containsKey(e.device.getAddress())) {
				iter.remove();
			}
		}
	}

	public void load(String value, boolean autoConnect) {
		reload(value, autoConnect, true, null);
	}
	
	/**
	 * The saved copy is read before entries are cleared, and custom names are applied last, so a
	 * saved non-null name wins.
	 */
	public void reload(String value, boolean defaultAutoConnect, boolean prune, SharedPreferences prefs) {
		
		DeviceStore saved = null;
		if (prefs != null) {
			saved = new DeviceStore();
			saved.load(prefs.getString(SettingsActivity.devicesListKey, null), false);
		}
		
		entries.clear();
		
		Random rand = new Random();
		// Decoded entries carry scan id zero because the field is transient; pruning also drops
		// entries with a null device, which covers a fresh id that happens to be zero.
		int scanId = rand.nextInt(Integer.MAX_VALUE);
		
		// restore the stored entries
		if (value != null) {
			Object mapObj = BundleCodec.deserializeFromString(value);
			if (mapObj != null) {
				// Replaces the cleared map outright; a null decode keeps it empty.
				entries = (IndexedLinkedHashMap<String, DeviceEntry>)mapObj; 
			}
		}
		if (adapter != null) {
			try {
				Set<BluetoothDevice> devices = adapter.getBondedDevices();
				Iterator<BluetoothDevice> iter = devices.iterator();

				if (iter != null) {
					while (iter.hasNext()) {
						BluetoothDevice d = iter.next();
						DeviceEntry entry = entries.get(d.getAddress());
						
						if (entry == null) {
							entry = new DeviceEntry();
							entry.device = d;
							entry.scanId = scanId;
							entry.autoConnect=defaultAutoConnect;
							entries.put(d.getAddress(), entry);
						}
						else {
							entry.scanId = scanId;
							entry.device = d;
						}
					}
				}
			}
			catch(Exception e) {
				// On failure the decoded entries stay unattached, so pruning would then remove
				// them all.
				DebugLog.logException(DeviceStore.class, null, e);
			}
		}
		if (prune) {
			Iterator<DeviceEntry> iter = entries.values().iterator();
			while (iter.hasNext()) {
				DeviceEntry d = iter.next();
				if (d.scanId != scanId || d.device == null) {
					iter.remove();
				}
			}
		}
		
		if (saved != null) {
			// copy the custom names from the previously saved entries
			for(DeviceEntry d:entries.values()) {
				DeviceEntry previous = saved.entries.get(d.device.getAddress());
				if (previous != null && previous.customName != null) {
					d.customName = previous.customName;
				}
			}
		}
	}

	/**
	 * Returns early if the device is already first. Otherwise it puts a new entry for the device
	 * at the front, copying only autoConnect and profiles from any existing entry, then appends
	 * the rest in their old order.
	 */
	public void promote(BluetoothDevice newDevice) {
		if (entries.size() > 0 && entries.getValueAt(0).device.getAddress().equals(newDevice.getAddress())) {
			return;
		}
		
		// move to top
		IndexedLinkedHashMap<String, DeviceEntry> newentries = new IndexedLinkedHashMap<String, DeviceEntry>();
		DeviceEntry existing=entries.get(newDevice.getAddress());
		
		DeviceEntry e = new DeviceEntry();
		e.device = newDevice;
		if (existing != null) {
			e.autoConnect = existing.autoConnect;
			e.profiles = existing.profiles;
		}
		newentries.put(newDevice.getAddress(), e);
		
		for(DeviceEntry entry:entries.values()) {
			if (!newentries.containsKey(entry.device.getAddress())) {
				newentries.put(entry.device.getAddress(), entry);
			}
		}
		this.entries = newentries;
	}
	
	

	public String serialize() {
		return BundleCodec.serializeToString(entries);
	}
}
