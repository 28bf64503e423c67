/*
 * Shows two VideoLocalFragment pages, downloading and downloaded, in a ViewPager linked to a
 * TabLayout that uses custom tab views. The Intent carries an optional JSON media info and a short
 * status. The status picks the first page shown, and each fragment receives its own index as its
 * status. currentPosition tracks the selected page and drives both the tab styling and the header
 * edit button, which toggles edit mode on the current fragment. Changing page resets the edit
 * label and calls exitEditMode on the newly selected fragment.
 */
package com.drarizo.module.cloud.classroom.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 ：视频本地缓存页面
 */
public class VideoLocalActivity3 extends BaseActivity {
    /**
     * 传递下载信息的Intent键
     */
    public static String KEY_DOWN_INFO = "down_info";
    /**
     * A short extra that selects the starting tab, 0 for downloading and 1 for downloaded, and
     * defaults to 0.
     */
    public static String KEY_DOWN_STATUS = "down_status";
    @BindView(R.id.avl_tl_title)
    TabLayout tbTitle;
    @BindView(R.id.avl_vp_category)
    ViewPager vpData;
    AliyunDownloadMediaInfo mediaInfo;
    /**
     * Must always be a valid tab index, because styleTabs and fragments.get both index with it.
     */
    int currentPosition = 0;//当前选中的tab
    /**
     * Used only for the header label and the toggle; a page change resets it to false.
     */
    boolean isEditing = false;
    short initialStatus = 0;

    /**
     * Filled in initTabs; the fragment at index i belongs to tab i.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_local3;
    }

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.download_downloading));
        titles.add(getString(R.string.download_downloaded));
        // Removes tabs and listeners left over from an earlier setup before the pager is linked
        // again.
        if (tbTitle.getTabCount() > 0) {
            tbTitle.removeAllTabs();
            tbTitle.clearOnTabSelectedListeners();
        }
        // title
        tbTitle.setupWithViewPager(vpData);
        for (int i = 0; i < titles.size(); i++) {
            // Creates one fragment per title and gives each the shared mediaInfo and its index as
            // a short status.
            fragments.add(new VideoLocalFragment().newInstance(mediaInfo, (short) i));
        }
        FragmentListPagerAdapter vpAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // content
        vpData.setAdapter(vpAdapter);
        // Replaces the tabs that the linked TabLayout built from the adapter with the custom tab
        // views.
        tbTitle.removeAllTabs();
        addCustomTabs();
        // The limit of 5 is higher than the two pages, so neither fragment is torn down when the
        // user swipes.
        vpData.setOffscreenPageLimit(5);
        // The page is selected before the change listener is added, so onPageSelected does not run
        // for it. Lines below therefore set currentPosition and style the tabs by hand.
        vpData.setCurrentItem(initialStatus);
        vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                isEditing = false;
                setHeadSettingText(getString(R.string.cart_edit));
                VideoLocalFragment videoLocalFragment = (VideoLocalFragment) fragments.get(currentPosition);
                styleTabs(tbTitle);
                videoLocalFragment.exitEditMode((short) position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        currentPosition = initialStatus;
        styleTabs(tbTitle);
    }

    /**
     * Adds one custom tab per fragment. Tab 0 starts styled as selected and tab 1 as unselected,
     * but styleTabs later restyles both from currentPosition.
     */
    private void addCustomTabs() {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tbTitle.newTab();
            // 加载自定义的布局
            View inflate = LayoutInflater.from(this).inflate(R.layout.product_detail_tab_item, null);
            TextView titleView = inflate.findViewById(R.id.pdti_tv_introduce);
            View underView = inflate.findViewById(R.id.pdti_view);
            if (i == 0) {
                titleView.setText("下载中");
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setTextColor(getResources().getColor(R.color.jacinth));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                underView.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                titleView.setText("已下载");
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setTextColor(getResources().getColor(R.color.C2));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                underView.setVisibility(View.INVISIBLE);
            }
            tab.setCustomView(inflate);
            tbTitle.addTab(tab);
        }
    }

    @Override
    public void initView() {
    }


    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_local_video));
        String downInfo = getIntent().getStringExtra(KEY_DOWN_INFO);
        // A missing extra gives 0, so the page opens on the downloading tab.
        initialStatus = getIntent().getShortExtra(KEY_DOWN_STATUS, (short) 0);
        if (downInfo != null) {
            // The extra is the JSON that startWithStatus wrote with toJson.
            mediaInfo = BaseApplication.sdkHelper.fromJson(downInfo, AliyunDownloadMediaInfo.class);
        }
        initTabs();
        // A click switches the label between cart_edit and no, toggles edit mode on the current
        // fragment, and then flips isEditing to match.
        setHeadSettingAction(getString(R.string.cart_edit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditing == false) {
                    setHeadSettingText(getString(R.string.no));
                } else {
                    setHeadSettingText(getString(R.string.cart_edit));
                }
                VideoLocalFragment videoLocalFragment = (VideoLocalFragment) fragments.get(currentPosition);
                videoLocalFragment.toggleEditMode();
                isEditing = !isEditing;//编辑状态
            }
        });
    }

    /**
     * For example, a status of 1 opens the page on the downloaded tab with its fragment in front.
     */
    public static void startWithStatus(Context context, AliyunDownloadMediaInfo downloadMediaInfo, short status) {
        Intent intent = new Intent(context, VideoLocalActivity3.class);
        intent.putExtra(KEY_DOWN_INFO, BaseApplication.sdkHelper.toJson(downloadMediaInfo));
        intent.putExtra(KEY_DOWN_STATUS, status);
        context.startActivity(intent);
    }

    /**
     * Resets every tab to the normal style and then highlights the tab at currentPosition. Each
     * tab must carry the custom view from addCustomTabs, because getCustomView is dereferenced for
     * every tab.
     */
    private void styleTabs(TabLayout tbTitle) {

        for (int i = 0; i < tbTitle.getTabCount(); i++) {
            TabLayout.Tab tab = tbTitle.getTabAt(i);
            TextView titleView = tab.getCustomView().findViewById(R.id.pdti_tv_introduce);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleView.setTextColor(getResources().getColor(R.color.C2));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.getPaint().setFakeBoldText(false);
            View underView = tab.getCustomView().findViewById(R.id.pdti_view);
            underView.setVisibility(View.INVISIBLE);
        }
        TabLayout.Tab tab = tbTitle.getTabAt(currentPosition);
        TextView titleView = tab.getCustomView().findViewById(R.id.pdti_tv_introduce);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(getResources().getColor(R.color.jacinth));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.getPaint().setFakeBoldText(true);
        View underView = tab.getCustomView().findViewById(R.id.pdti_view);
        underView.setVisibility(View.VISIBLE);
    }
}
