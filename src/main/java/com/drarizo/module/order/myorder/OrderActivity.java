/*
 * Hosts the order list screen: five tabs inside a ViewPager, each backed by its own
 * OrderAllFragment that shows the orders for one tab title. initData reads the starting tab from
 * the intent, closes the screen for a user who is not logged in, then builds the titles and the
 * tabs in that order. Every fragment is created up front, but only the selected one is flagged to
 * load at once. The tab listener flags and loads each other fragment the first time its tab is
 * chosen, and restyles the tab being chosen and the tab being left.
 */
package com.drarizo.module.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.common.adapter.TitledFragmentPagerAdapter;
import com.drarizo.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    private static final String POSITION_KEY = "position";
    /**
     * Tab titles, also passed to each fragment, which maps them to the order statuses it asks for;
     * their order here sets the tab order.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab shown first, taken from the position extra, or 0 if it is missing.
     */
    int selectedPosition = 0;
    OrderPresenter presenter;

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Holder for whichever tab was styled last; it is reassigned on each style change.
     */
    TabViewHolder currentTab;

    private void initTabTitles() {
        tabTitles.add(getResources().getString(R.string.order_all));
        tabTitles.add(getResources().getString(R.string.order_unPay));
        tabTitles.add(getResources().getString(R.string.order_shipping));
        tabTitles.add(getResources().getString(R.string.order_shipped));
        tabTitles.add(getResources().getString(R.string.order_signed));
    }

    private void initTabs() {
        int index = 0;
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
            // Only the first-shown fragment is flagged, because the pager keeps every page alive
            // and an unflagged fragment does not load when created.
            OrderAllFragment fragment = OrderAllFragment.newInstance(tabTitle);
            if (index == selectedPosition) {
                fragment.shouldLoad = true;
            }
            index++;
            fragments.add(fragment);
        }
        TitledFragmentPagerAdapter shoppingCartPagerAdapter =
                new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager.setAdapter(shoppingCartPagerAdapter);
        // The limit equals the page count, so every fragment stays created and keeps its loaded
        // list when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        currentTab = null;
        viewPager.setCurrentItem(selectedPosition);
        // Custom views replace the default tab views. Each new holder hides its indicator, so only
        // the selected tab gets the bold, larger, coloured title and a visible indicator here.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.activity_collect_tab_item);
            currentTab = new TabViewHolder(tab.getCustomView());
            currentTab.titleView.setText(tabTitles.get(i));
            if (i == selectedPosition) {
                currentTab.titleView.setSelected(true);
                currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                currentTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                currentTab.indicatorView.setVisibility(View.VISIBLE);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A new holder over the tab's custom view is built each time; its constructor
                // already hides the indicator, which is the state an unselected tab needs.
                currentTab = new TabViewHolder(tab.getCustomView());
                currentTab.titleView.setSelected(false);
                currentTab.titleView.setCompoundDrawables(null, null, null, null);
                currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                currentTab.titleView.setTextColor(getResources().getColor(R.color.C2));
                currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                currentTab.indicatorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The holder constructor hides the indicator, so it has to be shown again below.
                currentTab = new TabViewHolder(tab.getCustomView());
                currentTab.titleView.setSelected(true);
                currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                currentTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                currentTab.indicatorView.setVisibility(View.VISIBLE);
                // On the first selection of a tab whose fragment has not loaded yet, the fragment
                // is flagged and its first page is loaded; later selections reuse what is already
                // loaded.
                if (fragments!=null&&fragments.size()>0&&fragments.get
                        (tab.getPosition())!=null&&!((OrderAllFragment) fragments.get(tab.getPosition()))
                        .shouldLoad) {
                    ((OrderAllFragment)fragments.get(tab.getPosition())).shouldLoad = true;
                    ((OrderAllFragment)fragments.get(tab.getPosition())).lazyLoad();
                }
                // Keeps the pager on the tab's page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Wraps a tab's custom view to reach its title and indicator; creating one always hides the
     * indicator.
     */
    class TabViewHolder {
        View indicatorView;
        TextView titleView;

        public TabViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.acti_tv_tabname);
            indicatorView = view.findViewById(R.id.cacti_view);
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void initView() {
        presenter = new OrderPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order));
        selectedPosition = getIntent().getIntExtra(POSITION_KEY, 0);
        // finish() does not stop the tabs from being built below, so return for a user who is not
        // logged in.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        initTabTitles();
        initTabs();
    }

    /**
     * position is the index of the tab to open first.
     */
    public static void start(Context context, int position) {
        Intent mIntent = new Intent(context, OrderActivity.class);
        mIntent.putExtra(POSITION_KEY, position);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }
}
