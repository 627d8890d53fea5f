/*
 * Supplies a tutorial page's view by inflating its fixed layout; nothing else is stored or wired
 * up here.
 */
package org.valrimex.btautoconnect.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bluetooth.autoconnect.anybtdevices.R;

/**
 * Fragment 2 of the Tutorial
 */

public class TutorialTwoFragment extends Fragment {
    public TutorialTwoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the view unattached; container only provides layout parameters,
        // and the fragment manager attaches it.
        return inflater.inflate(R.layout.tutorial_fragment_two, container, false);
    }

}
