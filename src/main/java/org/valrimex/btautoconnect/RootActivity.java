/*
 * Splash screen that waits three seconds. It then opens the tutorial on its own for first-time
 * users, or shows a start button that leads to settings once the tutorial is finished.
 */
package org.valrimex.btautoconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.autoconnect.anybtdevices.R;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.tutorial.TutorialActivity;

public class RootActivity extends AppCompatActivity {
    /**
     * Kept as a field so that onDestroy can remove this same instance from the main handler.
     */
    Runnable startupRunnable = () -> onStartupDelayElapsed();
    private void openNextScreen() {
        if( App.getPreferences().getTutorialFinished() ) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TutorialActivity.class);
            startActivity(intent);
        }
        // finish removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    private void init() {
        // After 3000 ms, onStartupDelayElapsed runs through the app's main handler.
        App.getMainHandler().postDelayed( startupRunnable, 3000);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextScreen();
            }
        });
    }

    private void onStartupDelayElapsed() {
        // Returning users must tap start; first-time users go to the tutorial automatically.
        if( App.getPreferences().getTutorialFinished() ) {
            findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
        } else {
            openNextScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        init();
    }

    @Override
    protected void onDestroy() {
        // removeCallbacks exists on every API level, so the delayed start never runs after this.
        App.getMainHandler().removeCallbacks(startupRunnable);
        super.onDestroy();
    }
}
