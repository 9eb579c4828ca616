package com.cyleto.shoppinglist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Two pages: 0 is List and 1 is Items. Any other position returns null, so the tab count must not
 * exceed 2.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    int mNumOfTabs;

    //Constructor to the class
    public PagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.mNumOfTabs = tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        //Returning the current tabs
        switch (position) {
            case 0:
                fragment = new List();
                registeredFragments.put(position, fragment);
                return fragment;
            case 1:
                fragment = new Items();
                return fragment;
            default:
                return null;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    // Pages restored after the activity is recreated do not pass through getItem, so each page
    // is registered here as it is shown.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    //remove the fragment from SparseArray when it is destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped on destroy so a destroyed List is never handed out. getRegisteredFragment(0)
        // returns null until page 0 is shown again.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    //get the current fragment
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
