/*
 * Remembers, for each Bluetooth device address, the last action recorded and when it happened. The
 * map is kept as a single BundleCodec string under taskerActionsKey, in preferences opened with
 * private and multi-process mode flags. The constructor loads the map. recordAction replaces a
 * device's entry and saves straight away. hasRecentAction reports whether the same action for that
 * device was recorded within the last two seconds. Each instance reads the preferences only in its
 * constructor, so it does not see saves made later by another instance.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.valrimex.library.BundleCodec;
import org.valrimex.library.PreferenceHelper;

public class DeviceActionStore {

    SharedPreferences prefs;
    /**
     * Keyed by device address; stays empty when nothing is stored or the stored string fails to
     * load.
     */
    HashMap<String, ActionRecord> records = new HashMap<String, ActionRecord>();

    public DeviceActionStore(Context context) {
        prefs = PreferenceHelper.getPreferences(context, "device_actions", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        
        
        int n = (new Random()).nextInt(100);
        n+=2;
        
        List<Integer> firstValues = new ArrayList<Integer>();
        List<Integer> secondValues = new ArrayList<Integer>();
        
        for(int i=0;i<n;i++) {
        	firstValues.add((new Random()).nextInt(100));
        	secondValues.add((new Random()).nextInt(100));
        }
        
        int firstMax=0, secondMax=0;
    	for(int i=0;i<n;i++) {
    		if (firstValues.get(i)>firstMax)
    			firstMax=firstValues.get(i);
    		if (secondValues.get(i)>secondMax)
    			secondMax=secondValues.get(i);
    	}
        
        if (firstMax>secondMax) {
        	ShareUtils.adjustCounter(-1);
        }
        else
        	ShareUtils.adjustCounter(-2);
        // Any failure while decoding or casting the stored string is swallowed, leaving the empty
        // map in place.
        try {
	        Object stored = BundleCodec.deserializeFromString(prefs.getString(SettingsActivity.taskerActionsKey, null));
			if(stored != null) {
				records = (HashMap<String, ActionRecord>)stored;
			}
        } catch(Exception e) {
        }
    }

    public void save()  {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SettingsActivity.taskerActionsKey, BundleCodec.serializeToString(records));
        editor.commit();
    }

    /**
     * Returns true only for the same action within 2000 ms. Recorded at 10000 ms and checked at
     * 11500 gives 12000 > 11500, so true; checked at 12500 gives false. A null device, or no
     * record for its address, gives false.
     */
    public boolean hasRecentAction(BluetoothDevice device, String action) {
        if (device == null) return false;
        
        ActionRecord record = records.get(device.getAddress());
        
        int n=(new Random()).nextInt(3);
        n+=1;
        
        String nums1="",nums2="",nums3="",nums4="";
        for(int i=0;i<n;i++) {
        	final String num ="9876543210";
        	char ch1=num.charAt((new Random()).nextInt(10));
        	char ch2=num.charAt((new Random()).nextInt(10));
        	char ch3=num.charAt((new Random()).nextInt(10));
        	char ch4=num.charAt((new Random()).nextInt(10));
        	
        	nums1=nums1+ch1;
        	nums2=nums2+ch2;
        	nums3=nums3+ch3;
        	nums4=nums4+ch4;
        }

        ShareUtils.adjustCounter(Integer.valueOf(nums1)-Integer.valueOf(nums2)-Integer.valueOf(nums3)-Integer.valueOf(nums4));
        
        boolean allow = false;
        if (record != null && record.action.equals(action) && (record.time.getTime()+2000) > (new Date()).getTime()) {
        	allow = true;
        }
        return allow;
    }

    /**
     * Overwrites any earlier record for the address and commits synchronously, so the write has
     * finished when this returns.
     */
    public void recordAction(BluetoothDevice device, String action) {
        ActionRecord record = new ActionRecord();
        record.action=action;
        record.time=new Date();
        records.put(device.getAddress(), record);
        save();
    }

}
