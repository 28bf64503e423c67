/*
 * Shows the logged-in user's favourites in four pager tabs: products, classrooms, news and shares.
 * A header button toggles edit mode for the page being shown. Each tab's custom view holds a
 * hidden check text, "1" for editing and "0" for not, so each tab remembers its own mode. When a
 * tab is selected, its mode is read back, applied to the header, and forwarded to the matching
 * fragment through setTabEditMode. onEditModeChanged is also the callback declared by the four
 * fragments' listener interfaces.
 */
package com.drarizo.module.collect;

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
import com.drarizo.module.collect.classroom.CollectClassroomFragment;
import com.drarizo.module.collect.news.CollectNewsFragment;
import com.drarizo.module.collect.product.CollectProductFragment;
import com.drarizo.module.collect.share.CollectShareFragment;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity
        implements CollectProductFragment.OnEditModeListener,
        CollectClassroomFragment.OnEditModeListener,
        CollectNewsFragment.OnEditModeListener,
        CollectShareFragment.OnEditModeListener {

    //定义presenter
    CollectPresenter presenter;

    //编辑
    @BindView(R.id.common_head_tv_setting)
    TextView tvEdit;

    //TabLayout,ViewPager
    @BindView(R.id.ac_tl_collect)
    TabLayout tlCollect;
    @BindView(R.id.ac_vp_collect)
    ViewPager vpCollect;

    /**
     * These are created only when null, so initTabs reuses the existing fragment instances.
     */
    CollectProductFragment productFragment;
    CollectClassroomFragment classroomFragment;
    CollectNewsFragment newsFragment;
    CollectShareFragment shareFragment;

    /**
     * Holds the views of the tab whose check text edit toggles write to. It is rebuilt on each tab
     * callback.
     */
    TabViewHolder currentTab;
    /**
     * Holds the edit state of the page being shown. The header click flips it.
     */
    boolean editing;
    TitledFragmentPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        presenter = new CollectPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_collect));
        /********************非登录模式直接退出******************/
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        tvEdit.setText(getString(R.string.cart_edit));
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // editing ^= true flips the field and passes the new value, so false becomes true,
                // the header changes, and the current tab's check text becomes "1".
                onEditModeChanged(editing^=true);
            }
        });
        initTabs();
    }

    //初始化fragments,titles,并且配置tab
    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (productFragment == null)
            productFragment = CollectProductFragment.newInstance();
        if (classroomFragment == null)
            classroomFragment = CollectClassroomFragment.newInstance();
        if (newsFragment == null)
            newsFragment = CollectNewsFragment.newInstance();
        if (shareFragment == null)
            shareFragment = CollectShareFragment.newInstance();

        // This order, product, classroom, news, share, is the index order that the casts in
        // setTabEditMode depend on.
        fragments.add(productFragment);
        fragments.add(classroomFragment);
        fragments.add(newsFragment);
        fragments.add(shareFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.collect_product));
        titles.add(getResources().getString(R.string.collect_cloudclassroom));

        titles.add(getResources().getString(R.string.collect_cloudinformation));
        titles.add(getResources().getString(R.string.collect_cloudshare));
        for (String title : titles) {
            tlCollect.addTab(tlCollect.newTab().setText(title));
        }

        pagerAdapter = new TitledFragmentPagerAdapter(
                    getSupportFragmentManager(), fragments, titles);

        // The built-in indicator is flattened. Each custom tab view draws its own indicatorView
        // instead.
        tlCollect.setSelectedTabIndicatorHeight(0);
        vpCollect.setAdapter(pagerAdapter);
        // With a limit of 4 for 4 pages, every page stays loaded, so each fragment keeps its edit
        // state while the user is on other tabs.
        vpCollect.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager rebuilds the tabs from the adapter's titles. The custom views are
        // applied after this call so they land on the final tabs.
        tlCollect.setupWithViewPager(vpCollect);

        currentTab = null;
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tlCollect.getTabAt(i);
            // Every tab gets the custom layout, with its check text set to "0", meaning it starts
            // out of edit mode.
            tab.setCustomView(R.layout.activity_collect_tab_item);
            currentTab = new TabViewHolder(tab.getCustomView());
            currentTab.titleView.setText(titles.get(i));
            currentTab.checkView.setText(String.valueOf(0));

            // Only tab 0 gets the selected look: bold, the jacinth colour and 16 sp. This matches
            // what onTabSelected applies later.
            if (i == 0) {
                currentTab.titleView.setSelected(true);
                currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                currentTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                currentTab.indicatorView.setVisibility(View.VISIBLE);
            }
        }
        // The first tab is the one shown at start, so edit marks go to it until the user switches.
        currentTab = new TabViewHolder(tlCollect.getTabAt(0).getCustomView());
        // The TabViewHolder constructor has just hidden the indicator, so it is shown again here.
        currentTab.indicatorView.setVisibility(View.VISIBLE);

        tlCollect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout calls this before onTabSelected. currentTab briefly points at the old
                // tab, then ends on the new one.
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
                // Building the holder hides the indicator, which is why it is made visible again a
                // few lines down.
                currentTab = new TabViewHolder(tab.getCustomView());

                currentTab.titleView.setSelected(true);
                currentTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                currentTab.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                currentTab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                currentTab.indicatorView.setVisibility(View.VISIBLE);

                // The pager is moved before the mode is restored, because onEditModeChanged uses
                // vpCollect.getCurrentItem() to pick the fragment. If the pager already shows this
                // page, as after a swipe, this does nothing.
                vpCollect.setCurrentItem(tab.getPosition());

                // The tab comes back in the edit mode it was left in: "0" is out of edit mode.
                if(currentTab.checkView.getText().toString().equals(String.valueOf(0)))
                onEditModeChanged(false);
                else onEditModeChanged(true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    /******************更新选项卡的数字******************/
    @Override
    public void onEditModeChanged(boolean editing) {
        // The same state is written to three places: the field, the header text, and the current
        // tab's check text. It is then forwarded to the fragment at the pager's current index.
        this.editing = editing;

        if (editing) {
            tvEdit.setText(getString(R.string.no));
            currentTab.checkView.setText(String.valueOf(1));

        } else {
            tvEdit.setText(getString(R.string.cart_edit));
            currentTab.checkView.setText(String.valueOf(0));
        }
        // The pager index is used, not the tab. It matches the tab only because onTabSelected
        // syncs the pager first.
        setTabEditMode(vpCollect.getCurrentItem(), editing);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    /**************************打开收藏主界面*******************/
    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }

    /**
     * Looks up the three views inside one tab's custom layout. A new holder over the same layout
     * finds the same child views. As a side effect, construction hides that tab's indicator.
     */
    class TabViewHolder {
        TextView titleView;
        TextView checkView;
        View indicatorView;

        public TabViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.acti_tv_tabname);
            checkView = (TextView) view.findViewById(R.id.acti_tv_ischeck);
            indicatorView = view.findViewById(R.id.cacti_view);

            indicatorView.setVisibility(View.INVISIBLE);
        }
    }


    /********************+根据ViewPager的索引切换编辑状态**************************/
    private void setTabEditMode(int current, boolean mode) {
        // Any index outside 0 to 3 is ignored. The casts rely on the fragment
        // order set in initTabs.
        if (current == 0)
            ((CollectProductFragment) pagerAdapter
                    .getItem(0)).setEditMode(mode);
        else if (current == 1)
            ((CollectClassroomFragment) pagerAdapter
                    .getItem(1)).setManageMode(mode);
        else if (current == 2)
            ((CollectNewsFragment) pagerAdapter
                    .getItem(2)).setEditMode(mode);
        else if (current == 3)
            ((CollectShareFragment) pagerAdapter
                    .getItem(3)).setEditMode(mode);
    }
}
