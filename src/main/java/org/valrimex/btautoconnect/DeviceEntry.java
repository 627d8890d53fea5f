/*
 * Per-device settings whose device and scan stamp are transient, so deserialized entries lack
 * them; the display name uses the device when one is attached, else customName.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.Serializable;

class DeviceEntry implements Serializable {
	transient BluetoothDevice device;
	boolean autoConnect=true;
	String profiles=null;
	String customName=null;
	transient int scanId;
	
	public String getDisplayName(Context context) {
		
		if (device != null)
			return ProfileConnector.getDisplayName(context, device);
		return customName;
	}
}
