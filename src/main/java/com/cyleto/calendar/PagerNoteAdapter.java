/*
 * Supplies the note screen's tabs by position: tasks, diary and mood.
 */
package com.cyleto.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerNoteAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerNoteAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        // Only positions 0 to 2 return a fragment, so the count passed in should be at most 3.
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                TaskFragment tab1 = new TaskFragment();
                return tab1;
            case 1:
                DiaryFragment tab2 = new DiaryFragment();
                return tab2;
            case 2:
                MoodFragment tab3 = new MoodFragment();
                return tab3;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
