/*
 * Maps profile ids to short labels, falling back to the decimal text, so an id with no case, such
 * as 99, gives "99".
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothProfile;

public class ProfileNames {
	
	public static String getProfileName(int profile) {
		switch(profile) {
		case BluetoothProfile.A2DP:
			return "A2DP";
	    case BluetoothProfile.HEADSET:
			return "HSP";
	    case 5:
			return "PAN";
	    case BluetoothProfile.HEALTH:
			return "HDP";
	    case 4:
			return "HID";
	    case 6:
			return "PBAP";
		}
		
		return String.valueOf(profile);
	}

}
