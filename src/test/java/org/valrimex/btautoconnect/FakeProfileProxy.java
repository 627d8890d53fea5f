/*
 * Stands in for a Bluetooth profile proxy in tests. connect and disconnect update the connected
 * list, while the call lists record every attempt for assertions. The state queries answer from
 * the connected list, and failingConnects lets a test make the first attempts fail.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile proxy for Robolectric's adapter: connect/disconnect/setPriority are found by
 * ProfileConnector through reflection and change the connected list.
 */
public class FakeProfileProxy implements BluetoothProfile {
    /**
     * Kept free of duplicates by connect.
     */
    public final List<BluetoothDevice> connected = new ArrayList<>();
    public final List<BluetoothDevice> connectCalls = new ArrayList<>();
    public final List<BluetoothDevice> disconnectCalls = new ArrayList<>();
    /** Connect attempts that fail before one succeeds. */
    public int failingConnects;

    public boolean connect(BluetoothDevice device) {
        connectCalls.add(device);
        // Example: with failingConnects = 2 the first two calls return false and the third
        // connects; connectCalls records the device every time.
        if (failingConnects > 0) {
            failingConnects--;
            return false;
        }
        if (!connected.contains(device)) {
            connected.add(device);
        }
        return true;
    }

    public boolean disconnect(BluetoothDevice device) {
        disconnectCalls.add(device);
        // Returns false when the device was not connected.
        return connected.remove(device);
    }

    /**
     * Always accepts the priority and keeps no record of it.
     */
    public boolean setPriority(BluetoothDevice device, int priority) {
        return true;
    }

    public void onServiceConnected(IBinder service) {
    }

    public void onServiceDisconnected() {
    }

    public BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public List<BluetoothDevice> getConnectedDevices() {
        // A copy, so callers that change the returned list leave the fake's state untouched.
        return new ArrayList<>(connected);
    }

    @Override
    public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
        // The requested states are ignored; only connected devices are reported.
        return new ArrayList<>(connected);
    }

    @Override
    public int getConnectionState(BluetoothDevice device) {
        return connected.contains(device) ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    /** Never equal, so the shadow adapter keeps the proxy registered after closeProfileProxy. */
    @Override
    public boolean equals(Object other) {
        return false;
    }

    @Override
    public int hashCode() {
        // Identity-based, so each instance keeps one stable hash.
        return System.identityHashCode(this);
    }
}
