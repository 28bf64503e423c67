/*
 * Shows the user's coupons in three tabs, one per title, each backed by its own
 * CouponUnuseFragment in a ViewPager. The start position comes from the "position" extra. Only the
 * fragment at that position is created with loadEnabled set; each other fragment gets loadEnabled
 * set and lazyLoad called the first time its tab is selected. Tabs use a custom view whose text
 * style and indicator are switched by the tab listener. Without a login the activity finishes
 * before any tab is built.
 */
package com.drarizo.module.mine.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Dimension;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.common.adapter.TitledFragmentPagerAdapter;
import com.drarizo.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷列表
 */

public class CouponActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    CouponPresenter presenter;
    /**
     * Intent extra that carries the tab index to open first.
     */
    private static final String POSITION_KEY = "position";
    /**
     * Holds the most recently wrapped tab view. It is reassigned on every loop pass and every tab
     * callback, so it keeps no lasting state.
     */
    CouponActivity.TabViewHolder selectedTab;


    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the tab and page shown first. The default 0 opens the first tab.
     */
    int initialPosition = 0;


    @Override
    public void initView() {
        presenter = new CouponPresenter(this, daoSession, eventBus);

    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_coupon));
        // Read before the login check. A missing extra gives 0.
        initialPosition = getIntent().getIntExtra(POSITION_KEY, 0);
        // finish() is followed by a return, so the tabs below are not built for a user who
        // is not logged in.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        // titles must be filled first, because initTabs builds one tab and one fragment per title.
        initTitles();
        initTabs();

    }

    public static void start(Context context, int initPos) {
        Intent starter = new Intent(context, CouponActivity.class);
        starter.putExtra(POSITION_KEY, initPos);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobilepersoncoupon;
    }

    private void initTitles() {
        titles.add(getResources().getString(R.string.coupon_unuse));
        titles.add(getResources().getString(R.string.coupon_used));
        titles.add(getResources().getString(R.string.coupon_overdue));
    }


    private void initTabs() {
        int position = 0;
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
            // Each title gets its own fragment instance, created with that title.
            CouponUnuseFragment fragment = CouponUnuseFragment.newInstance(title);
            // Example: start(context, 2) sets loadEnabled only on the third fragment, so only that
            // page loads at creation.
            if (position == initialPosition) {
                fragment.loadEnabled = true;
            }
            position++;
            fragments.add(fragment);

        }

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps all fragments alive, so switching tabs does
        // not destroy them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tabs are rebuilt here from the adapter's page titles, so the custom views below are
        // set after this call.
        tabLayout.setupWithViewPager(viewPager);
        selectedTab = null;

        // The selection listener is added later, so onTabSelected does not run for this first
        // selection. The loop below applies the selected style to this tab instead.
        viewPager.setCurrentItem(initialPosition);
        //添加选中效果
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.activity_collect_tab_item);
            // The TabViewHolder constructor hides the indicator, so every tab starts in the
            // unselected look.
            selectedTab = new CouponActivity.TabViewHolder(tab.getCustomView());

            selectedTab.titleView.setText(titles.get(i));
            // Only the initial tab gets the bold, jacinth, 16sp style and a visible indicator.
            if (i == initialPosition) {
                selectedTab.titleView.setSelected(true);
                selectedTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                selectedTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                selectedTab.titleView.setTextSize(Dimension.SP,16);
                selectedTab.indicatorView.setVisibility(View.VISIBLE);

            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look: normal weight, colour C2, 15sp, and a hidden
                // indicator.
                selectedTab = new CouponActivity.TabViewHolder(tab.getCustomView());
                selectedTab.titleView.setSelected(false);
                selectedTab.titleView.setCompoundDrawables(null, null, null, null);
                selectedTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                selectedTab.titleView.setTextColor(getResources().getColor(R.color.C2));
                selectedTab.titleView.setTextSize(Dimension.SP,15);
                selectedTab.indicatorView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = new CouponActivity.TabViewHolder(tab.getCustomView());
                selectedTab.titleView.setSelected(true);
                selectedTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                selectedTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                selectedTab.titleView.setTextSize(Dimension.SP,16);
                selectedTab.indicatorView.setVisibility(View.VISIBLE);

                // The first selection of a tab flips loadEnabled and triggers lazyLoad. Later
                // selections skip this, so each fragment is loaded through this path at most once.
                if (!((CouponUnuseFragment) fragments.get(tab.getPosition())).loadEnabled) {
                    ((CouponUnuseFragment) fragments.get(tab.getPosition())).loadEnabled = true;
                    ((CouponUnuseFragment) fragments.get(tab.getPosition())).lazyLoad();
                }
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    /**
     * Finds the title text and indicator inside a tab's custom view.
     */
    class TabViewHolder {
        TextView titleView;
        View indicatorView;

        public TabViewHolder(View view) {
            titleView = view.findViewById(R.id.acti_tv_tabname);
            indicatorView = view.findViewById(R.id.cacti_view);
            // The indicator is hidden each time a holder is created. onTabSelected shows it again
            // after wrapping the tab.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }
}
