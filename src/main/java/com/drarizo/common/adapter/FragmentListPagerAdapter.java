/*
 * Serves a fixed list of fragments to a ViewPager and remembers which one is on screen. The pager
 * calls setPrimaryItem when the primary page changes, and that call stores the fragment for
 * getCurrentFragment. Until the first call, getCurrentFragment returns null.
 */
package com.drarizo.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    Fragment currentFragment;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The object the base class instantiated for this page is the fragment itself, so the cast
        // holds.
        currentFragment=(Fragment)object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
