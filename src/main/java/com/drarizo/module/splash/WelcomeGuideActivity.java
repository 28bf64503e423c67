/*
 * Shows three guide pages in a ViewPager with a row of dot indicators, and returns to
 * SplashActivity when the enter button on the last page is tapped. initView inflates the pages and
 * wires the enter button. initDotList then binds dots that already exist in the layout. Swipes and
 * dot taps both go through updateIndicator, which enables the selected dot and disables the
 * previous one. onPause marks first load as done and finishes the activity, so it does not survive
 * being backgrounded.
 */
package com.drarizo.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.drarizo.R;
import com.drarizo.common.adapter.ViewPagerAdapter;
import com.drarizo.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 当App 首次运行或者覆盖安装的时候将运行新特性引导界面
 */
public class WelcomeGuideActivity extends Activity implements View.OnClickListener {
	private ViewPager viewPager;                 //对应的viewPager
	private ViewPagerAdapter pagerAdapter;      //ViewPager对应的适配器
	private List<View> guideViews;              //ViewPager要展示的View

	//引导图片资源
	private static final int[] pics = { R.layout.guide_view1,
			R.layout.guide_view2, R.layout.guide_view3};

	//底部小点图片
	private ImageView[] dots;

	private int currentIndex;           //记录当前选中位置
	private Button enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ImmersionBar.with(this).init();
		//初始化界面
		initView();
		//初始化底部小点
		initDotList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving by any route, not only the enter button, counts as having seen the guide.
		AppPreferences.setFirstLoad(false);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(this).destroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 给ViewPager准备上数据
		guideViews = new ArrayList<View>();
		View v;
		//遍历图片资源填装View图形到guideViews中
		for (int i = 0; i < pics.length; i++) {
			// Only the last page gets the enter button, so its layout must contain btn_enter.
			v = LayoutInflater.from(this).inflate(pics[i], null);
			if (i == pics.length - 1) {
				enterButton = (Button) v.findViewById(R.id.btn_enter);
				enterButton.setTag("enter"); //设置 tag 用于监听单击事件
				enterButton.setOnClickListener(this);
			}

			guideViews.add(v);
		}

		//初始化ViewPager组件并添加上初始化资源
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		pagerAdapter = new ViewPagerAdapter(guideViews);
		viewPager.setAdapter(pagerAdapter);
		// 绑定监听事件
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 初始化底部小点
	 */
	private void initDotList() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[pics.length];

		//遍历小点设置监听事件
		for (int i = 0; i < pics.length; i++) {
			// The first pics.length children of ll are used as dots, so the layout must hold at
			// least three ImageViews.
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(false); //将小点设置为未选中状态
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);   //设置位置tag
		}

		currentIndex = 0;
		// Dot 0 is enabled to match the page the ViewPager starts on.
		dots[currentIndex].setEnabled(true); //将小点设置为选中状态
	}

	/**
	 * 更新底部小点的状态
	 */
	private void updateIndicator(int position) {
		// The early return for currentIndex == position is needed: otherwise the same dot would be
		// enabled and then immediately disabled.
		if (position < 0 || position > pics.length || currentIndex == position) {
			return;
		}
		dots[position].setEnabled(true);
		dots[currentIndex].setEnabled(false);
		currentIndex = position;
	}

	/**
	 * SplashActivity has already stored the new version name, so when it starts again it goes on
	 * to the launch image instead of reopening this guide.
	 */
	private void enterApp() {
		AppPreferences.setFirstLoad(false);
		startActivity(new Intent(this, SplashActivity.class));
		this.finish();
	}

	/**
	 * 跳转到指定页面
	 */
	private void goToPage(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		// The enter button's tag is the string "enter", while dot tags are Integers, which never
		// equal that string, so dots fall through to the cast.
		if (v.getTag().equals("enter")) {
			enterApp();
			return;
		}
		// setCurrentItem may already update the dots through onPageSelected; in that case this
		// call returns early because currentIndex already equals position.
		int position = (Integer) v.getTag();
		goToPage(position);
		updateIndicator(position);
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			updateIndicator(position);
		}
	}
}
