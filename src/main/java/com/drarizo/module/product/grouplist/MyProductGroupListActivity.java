/*
 * Hosts the "my group buys" screen as two tabs, participating and ended, each backed by a
 * MyProductGroupFragment with type 0 or 1. initData sets the title and finishes at once if the
 * user is not logged in. Otherwise it reads the starting tab from the intent and calls setupTabs.
 * setupTabs links the TabLayout to the ViewPager, gives each tab a custom view and styles the
 * selected one. onResume asks both fragments, once attached, to reload their current page.
 */
package com.drarizo.module.product.grouplist;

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

public class MyProductGroupListActivity extends BaseActivity {
  @BindView(R.id.ac_tl_collect)
  TabLayout tlCollect;
  @BindView(R.id.ac_vp_collect)
  ViewPager vpCollect;

  MyProductGroupFragment participatingFragment;
  MyProductGroupFragment endedFragment;

  MyProductGroupListPresenter presenter;

  TitledFragmentPagerAdapter pagerAdapter;
  /**
   * Reassigned to a fresh holder for whichever tab was last touched. Each handler builds its own
   * holder instead of reading this one.
   */
  TabViewHolder selectedTab;

  int type = 0;

  class TabViewHolder {
    TextView nameView;
    View indicatorView;

    /**
     * Every new holder hides the indicator first, so a selected tab must set it visible again
     * afterwards.
     */
    public TabViewHolder(View v) {
      nameView = (TextView) v.findViewById(R.id.acti_tv_tabname);
      indicatorView = v.findViewById(R.id.cacti_view);
      indicatorView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * index picks the starting tab, 0 for participating and 1 for ended, and is passed as the "type"
   * extra.
   */
  public static void start(Context context, int index) {
    Intent starter = new Intent(context, MyProductGroupListActivity.class);
    starter.putExtra("type", index);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_group_my_list;
  }

  private void setupTabs() {
    ArrayList<Fragment> tabFragments = new ArrayList<>();
    if (participatingFragment == null) {
      participatingFragment = MyProductGroupFragment.newInstance(0);
    }

    if (endedFragment == null) {
      endedFragment = MyProductGroupFragment.newInstance(1);
    }
    tabFragments.add(participatingFragment);
    tabFragments.add(endedFragment);
    ArrayList<String> tabNames = new ArrayList<>();
    tabNames.add("正在参与");
    tabNames.add("已结束");
    for (String tabName : tabNames) {
      tlCollect.addTab(tlCollect.newTab().setText(tabName));
    }
    pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, tabNames);
    tlCollect.setSelectedTabIndicatorHeight(0);
    vpCollect.setAdapter(pagerAdapter);
    // A limit equal to the page count keeps both fragments alive, so both stay added and onResume
    // can reload each.
    vpCollect.setOffscreenPageLimit(tabFragments.size());
    tlCollect.setupWithViewPager(vpCollect);
    selectedTab = null;
    // Custom views are installed after setupWithViewPager, so they go on the tabs linked to the
    // pager.
    for (int i = 0; i < tabNames.size(); i++) {
      TabLayout.Tab tab = tlCollect.getTabAt(i);
      tab.setCustomView(R.layout.activity_collect_tab_item);
      TabLayout.Tab finalTab = tab;
      selectedTab = new TabViewHolder(tab.getCustomView());
      selectedTab.nameView.setText(tabNames.get(i));
      // The listener is not added yet, so the starting tab is styled by hand here. With type 1 the
      // second tab is selected, bold, 16sp, in the jacinth color, with its indicator shown.
      if (i == type) {
        finalTab.select();
        selectedTab.nameView.setSelected(true);
        selectedTab.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedTab.nameView.setTextColor(getResources().getColor(R.color.jacinth));
        selectedTab.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        selectedTab.indicatorView.setVisibility(View.VISIBLE);
      }
    }

    tlCollect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        selectedTab = new TabViewHolder(tab.getCustomView());
        selectedTab.nameView.setSelected(false);
        selectedTab.nameView.setCompoundDrawables(null, null, null, null);
        selectedTab.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        selectedTab.nameView.setTextColor(getResources().getColor(R.color.C2));
        selectedTab.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        selectedTab.indicatorView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        selectedTab = new TabViewHolder(tab.getCustomView());
        selectedTab.nameView.setSelected(true);
        selectedTab.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedTab.nameView.setTextColor(getResources().getColor(R.color.jacinth));
        selectedTab.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        selectedTab.indicatorView.setVisibility(View.VISIBLE);
        // Keeps the pager in step with the tapped tab.
        vpCollect.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The fragments are created in setupTabs, so before they are attached the reload is skipped.
    if(participatingFragment!=null && participatingFragment.isAdded()){
      participatingFragment.lazyLoadIfNeeded();
    }
    if(endedFragment!=null && endedFragment.isAdded()){
      endedFragment.lazyLoadIfNeeded();
    }
  }

  @Override
  public void initPresenter() {
    presenter = new MyProductGroupListPresenter(this, daoSession, eventBus);
  }

  @Override
  protected void initData() {
    setHeadTitle("我的团购");
    // Without a login the screen closes, and the return stops setupTabs from running.
    if(checkLoginOrPrompt() == false){
      finish();
      return;
    }
    // Defaults to the participating tab when no extra is given.
    type = getIntent().getIntExtra("type", 0);
    setupTabs();
  }
}
