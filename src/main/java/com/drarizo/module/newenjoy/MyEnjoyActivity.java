/*
 * Shows the user's new-product trials in two tabs, "报名的" and "已结束", each backed by a
 * MyEnjoyFragment in a ViewPager. initData checks login first, then fills the titles and builds
 * the tabs and fragments from them. Only the first fragment starts out marked ready. The tab
 * listener marks each other fragment ready and calls its loadData the first time its tab is
 * selected. The same listener restyles the custom tab views: bold and highlighted when selected,
 * plain when not.
 */
package com.drarizo.module.newenjoy;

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

public class MyEnjoyActivity extends BaseActivity {

	@BindView(R.id.ame_tb_tab)
	TabLayout tabLayout;
	@BindView(R.id.ame_v_pager)
	ViewPager viewPager;
	TitledFragmentPagerAdapter pagerAdapter;

	/**
	 * Holds whichever tab view a listener callback last restyled, whether selected or unselected.
	 */
	TabItemHolder currentTab;

	private List<String> tabTitles = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();

	/**
	 * Must run before initTabs, which builds one tab and one fragment for each
	 * title added here.
	 */
	private void initTabTitles() {
		setHeadTitle(getString(R.string.my_enjoy));
		tabTitles.add("报名的");
		tabTitles.add("已结束");
	}

	private void initTabs() {
		// The counter lets only the first fragment, the one shown at launch, be flagged ready.
		int index = 0;
		for (String title : tabTitles) {
			tabLayout.addTab(tabLayout.newTab().setText(title));
			MyEnjoyFragment fragment= MyEnjoyFragment.newInstance(title);
			if (index == 0) {
				fragment.isReady = true;
			}
			index++;
			fragments.add(fragment);
		}
		pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
		tabLayout.setSelectedTabIndicatorHeight(0);
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps every fragment alive, so a loaded tab is not
		// rebuilt when the user swipes away.
		viewPager.setOffscreenPageLimit(fragments.size());
		// setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views
		// below are set on the rebuilt tabs.
		tabLayout.setupWithViewPager(viewPager);
		currentTab = null;
		int i = 0;
		while (i < tabTitles.size()) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			// getTabAt does not return null here, because there is one tab per title.
			tab.setCustomView(R.layout.activity_collect_tab_item);
			currentTab = new TabItemHolder(tab.getCustomView());
			currentTab.titleView.setText(tabTitles.get(i));
			// The counter text starts at 0 for every tab.
			currentTab.checkView.setText(String.valueOf(0));
			// Tab 0 gets the selected look up front, because no selection callback has run for it.
			if (i == 0) {
				currentTab.titleView.setSelected(true);
				currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				currentTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
				currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				currentTab.indicatorView.setVisibility(View.VISIBLE);
			}

			i++;
		}
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// The plain style is normal-weight 15sp C2 text with the indicator hidden.
				currentTab = new TabItemHolder(tab.getCustomView());
				currentTab.titleView.setSelected(false);
				currentTab.titleView.setCompoundDrawables(null,
						null,
						null, null);
				currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				currentTab.titleView.setTextColor(getResources().getColor(R.color.C2));
				currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				currentTab.indicatorView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				currentTab = new TabItemHolder(tab.getCustomView());
				currentTab.titleView.setSelected(true);
				currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				currentTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
				currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				currentTab.indicatorView.setVisibility(View.VISIBLE);
				// The cast holds because initTabs adds only MyEnjoyFragment instances. The flag is
				// set before loadData, so this path loads each fragment at most once.
				if (!((MyEnjoyFragment) fragments.get(tab.getPosition())).isReady) {
					((MyEnjoyFragment) fragments.get(tab.getPosition())).isReady = true;
					((MyEnjoyFragment) fragments.get(tab.getPosition())).loadData(tab.getPosition());
				}
				viewPager.setCurrentItem(tab.getPosition());
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_enjoy;
	}

	@Override
	public void initView() {

	}

	/**
	 * Wraps a tab's custom view. Each construction hides the indicator, and onTabSelected then
	 * shows it again.
	 */
	class TabItemHolder {
		TextView titleView;
		TextView checkView;
		View indicatorView;

		public TabItemHolder(View view) {
			titleView = view.findViewById(R.id.acti_tv_tabname);
			checkView = view.findViewById(R.id.acti_tv_ischeck);
			indicatorView = view.findViewById(R.id.cacti_view);
			indicatorView.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void initData() {
		// Without a login the screen closes before any tab is built.
		if (!checkLoginOrPrompt()) {
			this.finish();
			return;
		}
		initTabTitles();
		initTabs();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MyEnjoyActivity.class);
		context.startActivity(intent);
	}
}
