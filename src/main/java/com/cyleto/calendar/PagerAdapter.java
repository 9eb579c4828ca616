/*
 * Supplies the main screen's tab fragments by position, with the tab count set by the caller.
 */
package com.cyleto.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        // getItem only maps positions 0 to 4, so a count above 5 makes the pager ask for positions
        // that return null.
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call; FragmentStatePagerAdapter calls this only when
        // it has no saved fragment for the position.
        switch (position) {
            case 0:
                TodayFragment tab1 = new TodayFragment();
                return tab1;
            case 1:
                JanFragment tab2 = new JanFragment();
                return tab2;
            case 2:
                ListHolidayFragment tab3 = new ListHolidayFragment();
                return tab3;
            case 3:
                WorksFragment tab4 = new WorksFragment();
                return tab4;
            case 4:
                ChartFragment tab5 = new ChartFragment();
                return tab5;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
