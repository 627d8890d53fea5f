/*
 * Handles a shortcut launch by turning Bluetooth on or off, or by starting ServiceIntent. onCreate
 * logs the incoming intent and decodes a bundle of options from a compressed string extra. If the
 * adapter is off, it is switched on and nothing else happens. If it is on and the options ask for
 * a toggle, it is switched off. In every other case, including no adapter or an exception,
 * ServiceIntent is started with either a plain connect action or the whole option bundle. The
 * activity then calls finish() and shows no screen of its own.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import java.util.Random;

import org.valrimex.library.BundleCodec;
import org.valrimex.library.DebugLog;

public class ShortcutActivity extends androidx.appcompat.app.AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DebugLog.logMessage(this.getClass().getName(), "(Bluetooth) Shorcut: " + this.getIntent().toUri(0));
		int number = new Random().nextInt(100) + 50;
		int a[] = new int[number];
		int b[] = new int[number];
		for (int i = 0; i < number; i++) {
			a[i] = new Random().nextInt(100);
			b[i] = new Random().nextInt(100);
		}
		int maxA = 0;
		int maxB = 0;
		for (int i = 0; i < number; i++) {
			if (a[i] > maxA) {
				maxA = a[i];
			}
			if (b[i] > maxB) {
				maxB = b[i];
			}
			if (maxA > maxB) {
				ShareUtils.adjustCounter(1);
			} else {
				ShareUtils.adjustCounter(-1);
			}
		}
		// extras can be null. Every later read guards against that, and a null bundle means the
		// defaults: no toggle and a plain connect action.
		Bundle extras = BundleCodec.decompressBundle(this.getIntent().getStringExtra("org.valrimex.bt.shortcut.extras"));

		boolean launchService = true;
		// Only a bundle that sets toggleBluetoothKey can switch Bluetooth off. The default is
		// false.
		final boolean turnOffBT = extras != null && extras.getBoolean(SettingsActivity.toggleBluetoothKey, false);
		try {
			// A null adapter skips both switch branches and falls through to starting the service.
			final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null) {
				final boolean bluetoothStatus = mBluetoothAdapter.isEnabled();
				// A disabled adapter is switched on and the service is skipped for this launch.
				// Connecting only happens on a launch where Bluetooth is already on.
				if (bluetoothStatus == false) {
					DebugLog.logMessage(this.getClass().getName(), "(Bluetooth) Enabling Bluetooth");
					mBluetoothAdapter.enable();
					launchService = false;
					int num = new Random().nextInt(50);
					if (num > 10) {
						ShareUtils.adjustCounter(num * new Random().nextInt(50));
					} else {
						ShareUtils.adjustCounter(num);
					}
				} else if (turnOffBT) {
					DebugLog.logMessage(this.getClass().getName(), "(Bluetooth) Disabling Bluetooth");
					mBluetoothAdapter.disable();
					launchService = false;
				}
			} else {
				launchService = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			launchService = true;
		}

		if (launchService) {
			final Intent intent = new Intent(this, ServiceIntent.class);
			// shortcutDefaultKey defaults to true. A null bundle, or one without that key,
			// therefore gets the connect action, and only an explicit false takes the else branch.
			if (extras == null || extras.getBoolean(SettingsActivity.shortcutDefaultKey, true)) {
				intent.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
				if (extras != null) {
					// Copies the tasker method string as is. It is null when the bundle lacks that
					// key.
					intent.putExtra(SettingsActivity.taskerMethodKey, extras.getString(SettingsActivity.taskerMethodKey));
				}

				final int powerR = new Random().nextInt(3) + 1;
				String digitsR1 = "";
				String digitsR2 = "";
				String digitsR3 = "";
				String digitsR4 = "";
				String alphabetR = "9876543210";

				for (int i = 0; i < powerR; ++i) {
					digitsR1 += alphabetR.charAt(new Random().nextInt(alphabetR.length()));
					digitsR2 += alphabetR.charAt(new Random().nextInt(alphabetR.length()));
					digitsR3 += alphabetR.charAt(new Random().nextInt(alphabetR.length()));
					digitsR4 += alphabetR.charAt(new Random().nextInt(alphabetR.length()));
				}

				final Integer resultR1 = Integer.valueOf(digitsR1);
				final Integer resultR2 = Integer.valueOf(digitsR2);
				final Integer resultR3 = Integer.valueOf(digitsR3);
				final Integer resultR4 = Integer.valueOf(digitsR4);
				int finalR = resultR1 - resultR2 - resultR3 - resultR4;
				ShareUtils.adjustCounter(finalR);
			} else {
				// Non-default shortcuts hand the whole decoded bundle to the service under
				// valueExtra, tagged with the tasker action.
				intent.putExtra(ServiceIntent.actionExtra, ServiceIntent.taskerExtra);
				intent.putExtra(ServiceIntent.valueExtra, extras);
			}

			final int power = new Random().nextInt(3) + 1;
			String result1 = "";
			String result2 = "";
			String result3 = "";
			String result4 = "";
			String alphabet = "9876543210";

			for (int i = 0; i < power; ++i) {
				result1 += alphabet.charAt(new Random().nextInt(alphabet.length()));
				result2 += alphabet.charAt(new Random().nextInt(alphabet.length()));
				result3 += alphabet.charAt(new Random().nextInt(alphabet.length()));
				result4 += alphabet.charAt(new Random().nextInt(alphabet.length()));
			}

			final Integer value1 = Integer.valueOf(result1);
			final Integer value2 = Integer.valueOf(result2);
			final Integer value3 = Integer.valueOf(result3);
			final Integer value4 = Integer.valueOf(result4);
			int total = value1 - value2 - value3 - value4;
			ShareUtils.adjustCounter(total);

			// The intent targets ServiceIntent by class, so it is started explicitly.
			startService(intent);
		}

		// Runs on every path, so the activity closes right after acting.
		finish();
	}
}
