/*
 * Supplies a ViewPager with a caller-owned list of fragments and builds custom tab views from a
 * parallel list of titles. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged
 * makes the pager rebuild its pages. getItemId uses each fragment's hashCode, so
 * FragmentPagerAdapter's fragment tags follow the fragment object rather than its index.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;

import java.util.List;

public class ProductPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;
    private Context context;
    public ProductPagerAdapter(FragmentManager fm, List<? extends Fragment> list, List<String> titles,Context context){
        super(fm);
        this.fragments = list;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are not given through this method; createTabView reads them from the titles list
        // instead.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {

        // A null fragment list gives 0 pages instead of throwing.
        return fragments == null ? 0 : fragments.size();


    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    /**
     * index must lie within titles; the indicator is INVISIBLE, so it keeps its space in the tab
     * layout.
     */
    public View createTabView(int index){
        View view = LayoutInflater.from(context).inflate(R.layout.category_mode_two_item,null);
        TextView nameText = (TextView) view.findViewById(R.id.cmti_tv_name);
        nameText.setText(titles.get(index));
        view.findViewById(R.id.cmti_view).setVisibility(View.INVISIBLE);
        return view;
    }
}
