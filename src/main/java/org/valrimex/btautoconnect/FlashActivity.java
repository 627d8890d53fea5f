/*
 * Sets the flash-requested preference, saves settings and finishes at once, so launching it shows
 * no screen.
 */
package org.valrimex.btautoconnect;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.valrimex.btautoconnect.app.App;

public class FlashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getPreferences().setFlashRequested(true);
        App.getPreferences().saveSettings();
        finish();
    }
}
