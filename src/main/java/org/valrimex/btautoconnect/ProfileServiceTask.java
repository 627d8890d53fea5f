/*
 * Binds to one Bluetooth profile proxy and runs a single operation against it while the caller
 * blocks. execute in WorkerBase calls onStart, which requests the proxy and arms a 5 s timeout on
 * the main looper. onServiceConnected cancels the timeout, stores the proxy and calls finish,
 * which runs the task and signals done. On timeout only signalDone runs, so the task is skipped.
 * onStop then closes the proxy.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.library.DebugLog;

public class ProfileServiceTask extends WorkerBase {
	@Override
	public void onStart() {
		adapter.getProfileProxy(context, serviceListener, profileType);
		handler.postDelayed(timeoutRunnable, timeoutMillis);
	}

	/**
	 * Static, so one failed setPriority turns priority setting off for all later tasks in the
	 * process.
	 */
	public static boolean priorityEnabled = true;
	
	@Override
	public void onStop() {
		try {
			adapter.closeProfileProxy(profileType, profile);
		}
		catch(Exception e) {
			DebugLog.logWithTag(ProfileServiceTask.class.getName(), null, e);
		}
	}

	/**
	 * Bound to the main looper, so call execute from another thread; a waiting main thread would
	 * keep the timeout from ever running.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private int profileType;
	private static int timeoutMillis = 5000; 
	private BluetoothAdapter adapter;
	private BluetoothProfile profile;

	public ProfileServiceTask(BluetoothAdapter adapter, Context context, int profileType) {
		super(context);
		this.adapter = adapter;
		this.profileType = profileType;
	}

	private BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {

		@Override
		public void onServiceConnected(int profileIndex, BluetoothProfile proxy) {
			handler.removeCallbacks(timeoutRunnable);
			profile = proxy;
			finish();
		}

		@Override
		public void onServiceDisconnected(int profileIndex) {
			
		}
	};
	
	Runnable timeoutRunnable = new Runnable() {
		
		@Override
		public void run() {
			DebugLog.logMessage(this.getClass().getName(), "(Bluetooth) Service connect timeout");
			signalDone();
		}
	};
	
	/**
	 * For A2DP and headset it first sets priority 100. A false result, a null result that fails
	 * unboxing, or any throw disables priority, and connect still runs.
	 */
	public void connectDevice(final BluetoothDevice device) {
		execute(new Runnable() {
			public void run() {
				try {
					ProfileConnector connector = new ProfileConnector(profile);
					if (priorityEnabled && (profileType == BluetoothProfile.A2DP || profileType == BluetoothProfile.HEADSET)) {
						try {
							Boolean prioritySet = connector.setPriority(device, 100);
							if (!prioritySet) {
								priorityEnabled = false;
							}
						}
						catch(Exception e) {
							priorityEnabled = false;
							DebugLog.logWithTag(this.getClass().getName(), null, e);
						}
						catch(Error e) {
							priorityEnabled = false;
							DebugLog.logWithTag(this.getClass().getName(), null, e);
						}

					}
					connector.connect(device);
				}
				catch(Exception e) {
					DebugLog.logWithTag(this.getClass().getName(), null, e);
				}
				catch(Error e) {
					DebugLog.logWithTag(this.getClass().getName(), null, e);
				}
				
			}
		});
	}

	public void disconnectDevice(final BluetoothDevice device) {
		execute(new Runnable() {
			public void run() {
				try {
					ProfileConnector connector = new ProfileConnector(profile);
					connector.disconnect(device);
				}
				catch(Exception e) {
					DebugLog.logWithTag(this.getClass().getName(), null, e);
				}
			}
		});
	}
	
	/**
	 * Returns the list filled by the task. Because execute blocks until done, the list is complete
	 * on return, or empty if the proxy timed out.
	 */
	public List<BluetoothDevice> getDevicesMatchingStates(final int[] states) {
		final List<BluetoothDevice> result = new ArrayList<BluetoothDevice>();
		execute(new Runnable() {
			public void run() {
				final List<BluetoothDevice> devices = profile.getDevicesMatchingConnectionStates(states);
				result.addAll(devices);
			}
		});
		
		return result;
	}

}
