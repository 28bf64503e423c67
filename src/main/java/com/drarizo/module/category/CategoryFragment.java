/*
 * Category page with a paged grid of first-level categories on top and a strip of second-level
 * tabs below, each tab backed by its own product list fragment in a ViewPager. initViews asks the
 * presenter for categories, and showCategories rebuilds the grid and the tabs. Building the tabs
 * loads the selected tab's products through presenter.searchProducts, and showProducts hands a
 * result page to that tab's list fragment. Tab switches, load-more and showProducts all read and
 * reset shared state: the tab index, category id, page index and the no-more-data and loading-more
 * flags. Pull-down reloads the categories, and pull-up asks for the next page only when the outer
 * scroll and the current list are both at their bottoms.
 */
package com.drarizo.module.category;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.CategoryBean;
import com.drarizo.bean.CategoryModeBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.CategoryModeGridAdapter;
import com.drarizo.common.adapter.ProductPagerAdapter;
import com.drarizo.common.adapter.ViewPagerAdapter;
import com.drarizo.common.widget.IndicatorView;
import com.drarizo.common.widget.NoAnimationViewPager;
import com.drarizo.common.widget.ProductListFragment;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.mine.personcenter.PersonCenterActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.search.SearchActivity;
import com.drarizo.services.requestparams.ProductSearchModelParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.AsyncExecutor;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页
 *
 */
public class CategoryFragment extends BaseFragment2
{

	/**
	 * Shadows the base class presenter; initPresenter assigns this one, and every call in this
	 * class goes through it.
	 */
	CategoryPresenter presenter; //业务主导类
	Context context;
	List<CategoryModeBean> categoryModes; //分类模型
	@BindView(R.id.fc_entrance_vp)
	ViewPager mCategoryModeViewPager; //分类模型视图控制器
	@BindView(R.id.fc_entrance_indicator)
	IndicatorView mCategoryIndicatorView; //分类模型视图轮播指示器
	@BindView(R.id.fc_entrance)
	LinearLayout mCategoryModeLayout; //分类模型容器
	List<CategoryModeBean> categoryTabs; //二级分类标签
	@BindView(R.id.cf_tb_categorytwo)
	TabLayout tlCategoryTwo; //分类标签视图
	List<ProductPageDto> productPages = new ArrayList<ProductPageDto>(); //当前商品数据
	@BindView(R.id.cps_iv_head)
	CircleImageView mCivHead;
	@BindView(R.id.cps_tv_keyword)
	EditText mEditKeyWord;
	@BindView(R.id.cps_tv_msg)
	TextView tvMsg;
	@BindView(R.id.fc_vp_product)
	NoAnimationViewPager mProductViewPager; //分类商品视图控制器
	@BindView(R.id.fc_scroll_root)
	ScrollableLayout mScrollRoot; //可滚动商品视图控制器
	@BindView(R.id.fc_refreshLayout)
	SmartRefreshLayout mRefreshLayout; //下拉刷新容器
	@BindView(R.id.common_loading)
	LinearLayout mLayoutLoading;
	@BindView(R.id.common_load_error)
	LinearLayout mLayoutLoadError;
	/**
	 * 1-based. Load-more increments it before requesting, and a reused tab restores it from its
	 * list fragment.
	 */
	int pageIndex = 1; //当前分页
	/**
	 * Reset to 10 on every tab load, and also the threshold showProducts uses to detect the last
	 * page.
	 */
	int pageSize = 10; //分页大小
	int currentTabIndex = 0; //当前标签索引
	/**
	 * Captured in resetTabs before the tabs are removed and reapplied after they are rebuilt, so a
	 * refresh keeps the strip's scroll position.
	 */
	int savedScrollX = 0; //标签容器当前X轴滚动位置
	long categoryId = 0; //当前分类ID
	String searchKeyWord = ""; //搜索关键字
	String sortOrder = ""; //排序字段
	boolean noMoreData = false; //无更多数据标识
	boolean atTop = false; //下拉刷新可用标识
	boolean listAtBottom = false; //上拉加载可用标识
	boolean loadingMore = false; //加载更多标识（切换标签时重置）
	boolean scrolledToEnd = false; //承载页已滚到底部标识
	String avatarUrl = ""; //登录人头像URL

	ProductPagerAdapter productPagerAdapter = null;
	List<ProductListFragment> productFragments; //商品列表视图（三级页面）
	List<String> tabNames;
	List<String> tabCategoryIds;
	/**
	 * Keys are tab indexes as strings. A key means that tab's first page was already requested, so
	 * switching back reuses its list instead of searching again; the map is cleared whenever the
	 * tabs are rebuilt.
	 */
	Map<String, String> loadedTabs = new HashMap<>();

	//商品列表标签视图页变更监听
	private ViewPager.OnPageChangeListener tabPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			// Only a change of tab resets paging and loads; the category id comes from the
			// parallel tabCategoryIds list at the same index.
			if (currentTabIndex != position)
			{
				//标签发生切换
				currentTabIndex = position;
				categoryId = Long.parseLong(tabCategoryIds.get(position));
				loadingMore = false;
				noMoreData = false;

				// The footer is reset as well, since it may still show no-more-data from the
				// previous tab.
				mRefreshLayout.setNoMoreData(false);

				//重新设置选中标签样式
				highlightTab(currentTabIndex);

				//加载数据
				loadProducts();
			}
		}

		@Override
		public void onPageScrolled(int i, float v, int i1)
		{

		}

		@Override
		public void onPageScrollStateChanged(int i)
		{

		}
	};

	//设置二级分类标签
	private void setupCategoryTabs(CategoryBean[] categories)
	{
		// Null categories leave the existing tabs untouched.
		if (categories != null)
		{
			resetTabs();

			List<CategoryBean> categoryList = Arrays.asList(categories);

			for (CategoryBean categoryBean : categoryList)
			{
				//仅添加显示的标签
				if (categoryBean.IsShowApp == 1 && categoryBean.CategoryID != 1000 && categoryBean.ParentID != 1000)
				{
					// Tabs take exactly the shown categories that the mode grid leaves out, those
					// where neither the category nor its parent has ID 1000.
					CategoryModeBean categoryMode = new CategoryModeBean(categoryBean.CategoryName, "", "", categoryBean.CategoryID);
					categoryTabs.add(categoryMode);
				}
			}

			//当前选择标签已不存在
			if (currentTabIndex >= categoryTabs.size())
			{
				// Clamps a stale selection after a refresh shrinks the list: index 5 with 4 tabs
				// becomes 3, and 0 tabs gives 0.
				currentTabIndex = Math.max(categoryTabs.size() - 1, 0);
			}

			tlCategoryTwo.setupWithViewPager(mProductViewPager);
			//添加二级分类标签，并渲染标签页
			for (int i = 0; i < categoryTabs.size(); i++)
			{
				CategoryModeBean tabBean = categoryTabs.get(i);

				TabLayout.Tab tab = tlCategoryTwo.newTab();
				tlCategoryTwo.addTab(tab);

				// tabNames, tabCategoryIds and productFragments grow in step, so one index
				// addresses the tab, its category id and its list fragment.
				tabNames.add(tabBean.getName());
				tabCategoryIds.add(String.valueOf(tabBean.getCategoryID()));
				//为每个分类标签对应的商品列表添加一个Fragment
				ProductListFragment fragment = ProductListFragment.newInstance();
				productFragments.add(fragment);
			}

			//重新绑定TabLayout（适配器）
			if (productPagerAdapter == null)
			{
				// The adapter is built once from the same list objects that resetTabs clears and
				// this loop refills, so later rebuilds only call notifyDataSetChanged.
				productPagerAdapter = new ProductPagerAdapter(getChildFragmentManager(), productFragments, tabNames, context);
				mProductViewPager.setAdapter(productPagerAdapter);
			}
			else
			{
				productPagerAdapter.notifyDataSetChanged();
			}
			// Raising the offscreen limit to the tab count keeps every list fragment's page alive,
			// and the reuse path in showProducts reads those pages.
			mProductViewPager.setOffscreenPageLimit(productFragments.size());
			// Removed before it is added so that repeated refreshes leave exactly one listener and
			// one load per tab change.
			mProductViewPager.removeOnPageChangeListener(tabPageChangeListener);
			mProductViewPager.addOnPageChangeListener(tabPageChangeListener);
			mProductViewPager.setCurrentItem(currentTabIndex);

			//渲染每个Tab
			for (int i = 0; i < tlCategoryTwo.getTabCount(); i++)
			{
				TabLayout.Tab tab = tlCategoryTwo.getTabAt(i);
				View v = productPagerAdapter.createTabView(i);
				tab.setCustomView(v);
				// The selected tab is loaded here directly, because onPageSelected reacts only to
				// a change of index.
				if (i == currentTabIndex)
				{
					categoryId = Long.parseLong(tabCategoryIds.get(i));

					loadingMore = false;
					noMoreData = false;

					mRefreshLayout.setNoMoreData(false);

					loadProducts();
				}
			}

			//重新设置滚动位置
			tlCategoryTwo.scrollTo(savedScrollX, 0);

			//设置选中标签样式
			if (tlCategoryTwo.getTabCount() > 0)
			{
				// Guarded because highlightTab reads the tab at currentTabIndex, which does not
				// exist when no tabs were built.
				highlightTab(currentTabIndex);
			}

			//上拉/下拉刷新处理
			setupRefresh();
		}
	}

	//设置二级标签的选中样式
	private void highlightTab(int currentTabIndex)
	{
		// Resets every tab to normal 15sp in color C2 with its underline hidden, then marks the
		// given one bold, 16sp, jacinth and underlined. The parameter shadows the field, and every
		// tab must already have a custom view.
		for (int i = 0; i < tlCategoryTwo.getTabCount(); i++)
		{
			//恢复取消选中样式
			View v = tlCategoryTwo.getTabAt(i).getCustomView();
			TextView tvCategoryName = v.findViewById(R.id.cmti_tv_name);
			tvCategoryName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tvCategoryName.setTextColor(getResources().getColor(R.color.C2));
			tvCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			View lineView = v.findViewById(R.id.cmti_view);
			lineView.setVisibility(View.INVISIBLE);
		}

		View view = tlCategoryTwo.getTabAt(currentTabIndex).getCustomView();

		TextView tvCategoryName = view.findViewById(R.id.cmti_tv_name);
		tvCategoryName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tvCategoryName.setTextColor(getResources().getColor(R.color.jacinth));
		tvCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		View lineView = view.findViewById(R.id.cmti_view);
		lineView.setVisibility(View.VISIBLE);
	}

	private void loadProducts()
	{
		// A cached tab keeps its list and only restores pageIndex from its fragment, then
		// showProducts(null) rechecks whether more pages exist. A new tab is marked in loadedTabs
		// and starts at page 1 with a search request.
		productPages.clear();

		noMoreData = false;
		pageSize = 10; //重置分页

		//当前标签商品已载入
		if (loadedTabs.containsKey(String.valueOf(currentTabIndex)))
		{
			//读取当前列表分页
			pageIndex = productFragments.get(currentTabIndex).getPageIndex();

			showProducts(null);
		}
		else
		{
			// Marked before the response arrives, so switching away and back quickly does not send
			// a second first-page request.
			loadedTabs.put(String.valueOf(currentTabIndex), "1");
			pageIndex = 1;

			//加载首批数据
			ProductSearchModelParams params = new ProductSearchModelParams();
			params.CategoryID = categoryId;
			params.SearchKeyWord = searchKeyWord;
			params.Sort = sortOrder;
			params.PageIndex = pageIndex;
			params.PageSize = pageSize;
			params.IsZX = 1;

			presenter.searchProducts(params);
		}
	}

	//重置二级分类标签
	private void resetTabs()
	{
		// Both gesture flags stay off until the scroll listener and the load-more check set them
		// again.
		atTop = false; //最顶层不可下拉
		listAtBottom = false; //不可上拉

		if (categoryTabs != null)
		{
			categoryTabs.clear();
		}
		else
		{
			categoryTabs = new ArrayList<>();
		}

		if(tlCategoryTwo.getTabCount() > 0){
			// The position is read only while old tabs exist, so after the first build the
			// previous strip's offset is carried over.
			savedScrollX = tlCategoryTwo.getScrollX();

			tlCategoryTwo.clearOnTabSelectedListeners(); //先清理后添加
			tlCategoryTwo.removeAllTabs();
		}

		//每个标签对应的商品数据列表
		if (productFragments == null)
		{
			productFragments = new ArrayList<>();
			tabNames = new ArrayList<>();
			tabCategoryIds = new ArrayList<>();
		}
		else
		{
			productFragments.clear();
			tabCategoryIds.clear();
			tabNames.clear();

			// productFragments is non-null only after an earlier setupCategoryTabs call, which
			// also created the adapter, so the adapter exists here.
			productPagerAdapter.notifyDataSetChanged();
		}

		loadedTabs.clear();
	}

	private void loadNextPage()
	{
		//加载后页数据
		ProductSearchModelParams params = new ProductSearchModelParams();
		params.CategoryID = categoryId;
		params.SearchKeyWord = searchKeyWord;
		params.Sort = sortOrder;
		params.PageIndex = pageIndex;
		params.PageSize = pageSize;
		params.IsZX = 1;

		// Uses the already incremented pageIndex; loadingMore makes showProducts pass true to
		// setProducts for this result.
		loadingMore = true;
		presenter.searchProducts(params);
	}
	
	public static CategoryFragment newInstance()
	{
		return new CategoryFragment();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_category;
	}

	@Override
	public void initPresenter()
	{
		presenter = new CategoryPresenter(this, daoSession, EventBus.getDefault());
	}

	/**
	 * 设置分页列表的上/下拉组件
	 */
	private void setupRefresh(){
		// 设置 Header
		mRefreshLayout
				.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50);

		// 设置 Footer
		mRefreshLayout
				.setRefreshFooter(new ClassicsFooter(getActivity())).setFooterHeight(50);

		// Pull-down is allowed only while the outer layout sits at its top, as tracked by the
		// scroll listener in initViews.
		mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
			@Override
			public boolean canRefresh(View view) {
				if(atTop)
				{
					return true;
				}

				return false;
			}

			@Override
			public boolean canLoadMore(View view) {
				//已滚到底部
				if(scrolledToEnd)
				{
					// Load-more needs both the outer layout scrolled to its end and the current
					// tab's own list at its bottom, and listAtBottom is refreshed from the
					// fragment on each check.
					ProductListFragment productListFragment = productFragments.get(currentTabIndex);
					listAtBottom = productListFragment.isListAtBottom();

					//商品列表已移到最底部
					if(listAtBottom)
					{
						return true;
					}
				}

				return false;
			}
		});

		mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				// Refresh rebuilds all categories and tabs, which clears loadedTabs, so the
				// selected tab's products are fetched again; the spinner closes at once rather
				// than when data arrives.
				presenter.loadCategories();

				//登录用户 刷新消息统计数
				if (AppPreferences.isLogin())
				{
					presenter.loadMessageCount();
				}

				refreshLayout.finishRefresh();
			}
		});

		mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout)
			{
				if (noMoreData)
				{
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
				else
				{
					// The page advances before the request, for example from 1 to 2 on the first
					// pull-up; finishLoadMore also runs immediately.
					pageIndex++;

					//加载后页数据
					loadNextPage();
					refreshLayout.finishLoadMore();
				}
			}
		});
	}

	/**
	 * 修改消息数量
	 * @param newMessageCount
     */
	public void setMessageCount(int newMessageCount)
	{
		// Zero hides the badge, and any other count is shown as its decimal text, for example 3
		// shows "3".
		if(newMessageCount == 0){
			tvMsg.setText("");

			tvMsg.setVisibility(View.INVISIBLE);
		}else{
			tvMsg.setText("" + newMessageCount);

			tvMsg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Runs on every return to the page, so the message badge and avatar follow login changes
		// made elsewhere.
		if (AppPreferences.isLogin())
		{
			presenter.loadMessageCount();

			//获取当前登录用户的头像URL
			avatarUrl = AppPreferences.getKTHeadUrl();
		}
		else
		{
			avatarUrl = "";
		}

		//默认头像定义
		RequestOptions defaultRequestOptions = new RequestOptions();
		// The default head image stands in while loading, when a load fails and when the model is
		// null.
		defaultRequestOptions.centerCrop().placeholder(R.mipmap.default_pic_head).error(R.mipmap.default_pic_head).fallback(R.mipmap.default_pic_head);

		Glide
				.with(getActivity())
				.load(avatarUrl)
				.apply(defaultRequestOptions)
				.thumbnail(Glide.with(getActivity()).asDrawable().apply(defaultRequestOptions))
				.into(mCivHead);
	}

	@Override
	protected void initViews()
	{
		// Runs once through the lazy load, so these listeners are attached once per fragment.
		context = getContext();

		//加载分类
		presenter.loadCategories();

		// The keyword box opens the search screen instead of taking input here.
		mEditKeyWord.setOnClickListener(v ->
		{
			SearchActivity.start(context, false);
		});

		//商品区域滚动监听
		mScrollRoot.setOnScrollListener((y, maxY) ->
		{
			// y is the outer scroll offset and maxY its limit. y of 0 allows refresh, and y equal
			// to a positive maxY marks the end, for example y 300 of maxY 300; y 0 with maxY 0
			// counts as top but not as end.
			if (y > 0)
			{
				atTop = false; //未到顶了 代表不能下拉刷新
			}
			else
			{
				atTop = true; //滚到顶了 代表可以下拉刷新
			}

			if(y > 0 && y == maxY)
			{
				scrolledToEnd = true;
			}
			else
			{
				scrolledToEnd = false;
			}
		});
	}

	//加载失败时，显示错误页并隐藏页面内容
	public void showLoadError(){

		// The retry listener shows the loading view and reloads the categories; a successful load
		// then hides both views through showCategories.
		mLayoutLoading.setVisibility(View.GONE);
		mRefreshLayout.setVisibility(View.GONE);

		mLayoutLoadError.setVisibility(View.VISIBLE);

		mLayoutLoadError.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mLayoutLoading.setVisibility(View.VISIBLE);
				mLayoutLoadError.setVisibility(View.GONE);

				presenter.loadCategories();
			}
		});
	}

	@OnClick({R.id.cps_iv_head, R.id.cps_iv_msg})
	protected void onFunctionClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cps_iv_msg:
				NotifyCenterActivity.start(getActivity());
				break;

			case R.id.cps_iv_head:
				// Without a login the head icon shows a warning instead of opening the personal
				// center.
				if (!AppPreferences.isLogin())
				{
					showWarn(getResources().getString(R.string.warn_first_login));

					AsyncExecutor.execute(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								Thread.sleep(800);
							}
							catch (Exception ex)
							{
								showKbTip("");
							}
						}
					});
				}
				else
				{
					PersonCenterActivity.start(getActivity());
				}
				break;

			default:
				break;
		}
	}

	public void showCategories(CategoryBean[] categories)
	{
		// Null categories still reveal the content area but leave the grid and tabs unchanged,
		// since both setup methods skip null.
		mLayoutLoading.setVisibility(View.GONE);
		mLayoutLoadError.setVisibility(View.GONE);
		//显示页面内容
		mRefreshLayout.setVisibility(View.VISIBLE);

		//一级分类
		setupCategoryModes(categories);

		//二级分类
		setupCategoryTabs(categories);
	}

	private void setupCategoryModes(CategoryBean[] categories)
	{
		if (categories != null)
		{
			if (categoryModes != null)
			{
				categoryModes.clear();
			}
			else
			{
				categoryModes = new ArrayList<>();
			}

			List<CategoryBean> categoryList = Arrays.asList(categories);
			for (CategoryBean categoryBean : categoryList)
			{
				//仅添加显示的一级分类
				if (categoryBean.IsShowApp == 1 && (categoryBean.CategoryID == 1000 || categoryBean.ParentID == 1000))
				{
					// ID 1000 itself becomes the all-products entry with no images, while its
					// direct children keep their names and both image URLs.
					if(categoryBean.CategoryID == 1000){
						CategoryModeBean categoryMode = new CategoryModeBean("全部产品", "", "", categoryBean.CategoryID);
						categoryModes.add(categoryMode);
					}else{
						CategoryModeBean categoryMode = new CategoryModeBean(categoryBean.CategoryName, categoryBean.NormalImageUrl, categoryBean.PressedImageUrl, categoryBean.CategoryID);
						categoryModes.add(categoryMode);
					}
				}
			}

			//TODO -先写死一行5个
			LinearLayout.LayoutParams layoutitem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(ScreenUtil.getScreenWidth()/4.0F));
			// Each grid page is a quarter of the screen width high and the container adds 40 px; a
			// 1080 px wide screen gives 270 and 310.
			LinearLayout.LayoutParams layoutitemRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(ScreenUtil.getScreenWidth()/4.0F + 40.0F));

			mCategoryModeLayout.setLayoutParams(layoutitemRoot);
			mCategoryModeViewPager.setLayoutParams(layoutitem);

			LayoutInflater inflater = LayoutInflater.from(getActivity());

			// 计算页面数
			int pageCount = (int) Math.ceil(categoryModes.size() * 1f / DrawableLength);

			// pageCount is the mode count over DrawableLength rounded up, so 12 modes give 3 pages
			// of 5, 5 and 2. Each page gets its own adapter with its page index.
			List<View> items = new ArrayList<>();

			// 先创建N个页面
			for (int i = 0; i < pageCount; i++)
			{
				RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.category_mode, mCategoryModeViewPager, false);

				grid.setLayoutParams(layoutitem);

				// 设置RecyclerView为5列
				GridLayoutManager layoutmanager = new GridLayoutManager(getActivity(), DrawableLength);

				grid.setLayoutManager(layoutmanager);
				grid.setAdapter(new CategoryModeGridAdapter(getActivity(), categoryModes, i, DrawableLength));
				items.add(grid);
			}

			// 设置adapter
			ViewPagerAdapter adapter = new ViewPagerAdapter(items);
			mCategoryModeViewPager.setAdapter(adapter);

			mCategoryIndicatorView.setIndicatorCount(mCategoryModeViewPager.getAdapter().getCount()); // 指示器数量
			mCategoryIndicatorView.setCurrentIndicator(mCategoryModeViewPager.getCurrentItem()); // 显示当前页的指示器

			// Clearing old listeners leaves a single indicator updater after each refresh.
			mCategoryModeViewPager.clearOnPageChangeListeners();
			mCategoryModeViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					mCategoryIndicatorView.setCurrentIndicator(position); // 改变指示器的位置
				}
			});
		}
	}

	//每行显示条数
	private static final int DrawableLength = 5;

	public void showProducts(PageDto<ProductPageDto> productPageDto)
	{
		// A page with fewer items than pageSize is the last one, so 7 of 10 sets noMoreData while
		// a full page of 10 keeps load-more open. The current tab's grid then becomes the outer
		// layout's scrollable child, so scrolling follows the visible list.
		if (productPageDto != null)
		{
			List<ProductPageDto> productPages = productPageDto.PageData;

			//当前分页数据不足时，代表数据已全部载入
			if (productPages.size() < pageSize)
			{
				noMoreData = true; //不可加载 后页
			}
			else
			{
				noMoreData = false;
			}

			ProductListFragment fragment = productFragments.get(currentTabIndex);
			fragment.setProducts(productPages, context, loadingMore, pageIndex);

			GridView grid = fragment.getGridView();
			mScrollRoot.getHelper().setCurrentScrollableContainer(grid);
		}
		else
		{
			//已载入的标签，复用当前列表
			GridView grid = productFragments.get(currentTabIndex).getGridView();
			mScrollRoot.getHelper().setCurrentScrollableContainer(grid);

			// For a reused tab, fewer items than pageIndex times pageSize means its last page was
			// short. For example, page 2 with 15 items is below 20, so the footer shows no more
			// data.
			if (grid.getCount() < pageIndex * pageSize)
			{
				//无更多数据
				noMoreData = true;
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
	}

}
