/*
 * Serves fragments to a ViewPager along with a title for each page, which getPageTitle returns.
 * The page count comes from titles, so titles and fragments must be the same length, or getItem
 * fails for pages past the end of fragments. setPrimaryItem records the fragment on screen for
 * getCurrentFragment, which returns null until the pager first calls it.
 */
package com.drarizo.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class TitledFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {


    private List<Fragment> fragments;

    private List<String> titles;

    private Fragment currentFragment;



    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> _fragments, List<String> _titles) {
        super(fm);
        fragments = _fragments;
        titles = _titles;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
