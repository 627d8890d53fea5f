/*
 * Feeds the tutorial pager with six fragment pages, building page i on demand in getItem.
 */
package org.valrimex.btautoconnect.tutorial;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The six pages of the Tutorial, in order.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases in getItem; a larger value would reach the default branch and
     * throw.
     */
    private static final int PAGE_COUNT = 6;

    public TutorialPagerAdapter(FragmentManager fm) {
        // With this behaviour only the shown page is resumed; the other loaded pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TutorialOneFragment();
            case 1:
                return new TutorialTwoFragment();
            case 2:
                return new TutorialThreeFragment();
            case 3:
                return new TutorialFourFragment();
            case 4:
                return new TutorialFiveFragment();
            case 5:
                // The last page is TutorialSixTwoFragment.
                return new TutorialSixTwoFragment();
            default:
                throw new IllegalArgumentException("No tutorial page " + position);
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
