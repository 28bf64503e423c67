/*
 * Shows a product list for either a keyword search or a category, depending on the intent extras,
 * and lets the user sort, filter by brand, price and PV range, switch between two layouts, pull to
 * refresh and page further. Every sort, filter and paging choice lives in fields, and
 * buildSearchParams turns them into one ProductSearchModelParams each time the presenter is asked
 * for products. reloadProducts clears the collected list and restarts at page 1, while load-more
 * raises pageIndex and keeps the list. onProductPageLoaded appends each page and pushes the whole
 * list to the fragment that showType selects. initData runs setup in a fixed order: the sort state
 * and drawables, then the intent, then the refresh layout and pager, and only then the first
 * request.
 */
package com.drarizo.module.product.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.BrandBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.common.adapter.BrandFilterAdapter;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.common.widget.NoScrollViewPager;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.search.SearchActivity;
import com.drarizo.services.requestparams.ProductSearchModelParams;
import com.drarizo.utils.MoneyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * initData uses presenter, which only initView creates, so initView must have run before initData.
 */
public class ProductListActivity extends BaseActivity {

	/**
	 * Extra keys written by startWithParams and read back by parseIntent; since both sides use
	 * these constants, the string values only need to stay distinct from each other.
	 */
	public static final String KEY_ID="key_id";
    public static final String KEY_VALUE="key_value";
    public static final String KEY_TYPE="Key_Type";

	ProductListPresenter presenter;

	/**
	 * One-based page number sent with each request: reloadProducts sets it back to 1, and each
	 * load-more adds 1 before requesting.
	 */
	int pageIndex = 1;
	/**
	 * Also serves as the threshold in onProductPageLoaded, where a shorter page ends paging.
	 */
	int pageSize = 10;

	/**
	 * Raw intent values, which parseIntent copies into searchKeyWord or into categoryId and
	 * categoryName depending on keyType.
	 */
	long keyId = 0;//搜索条件、分类ID
	String keyValue = "";//搜索关键词、分类名称
	short keyType = 0;//用于判断接收的id是属于哪种类型 (10=搜索条件  20=分类)

	// sort取值: sortno 综合排序, salecountdesc 销量从高到低, memberpricedesc 会员价从高到低, memberpriceasc 会员价从低到高, new 最新, pvdesc 推广业绩降序, pvasc 推广业绩升序
	long brandId = 0;
	/**
	 * Sent unchanged in every request, and left empty for category lists.
	 */
	String searchKeyWord = "";
	/**
	 * initDrawables sets this to "sortno" before the first request, and each sort handler
	 * overwrites it before reloading.
	 */
	String sort = "";
	/**
	 * Sent as IsZX in every request and never changed in this class.
	 */
	short isZx = 1;//是否在销
	/**
	 * The four bounds are parsed from the filter edits only in applyFilter, and buildSearchParams
	 * sends them only after that.
	 */
	int searchStartPrice = 0;//会员价最低值
	int searchEndPrice = 0;//会员价最高值
	int searchStartPv = 0;//pv最低值
	int searchEndPv = 0;///pv最高值
	/**
	 * Index into brandList of the highlighted grid cell, or -1 for none; it becomes brandId only
	 * when applyFilter runs.
	 */
	int brandIndex = -1;//选中品牌对应选项
	long categoryId = 0;//分类ID
	String categoryName = "";

	/**
	 * Both fragments are created once in initViewPager and reused, so a layout switch keeps the
	 * same instances.
	 */
	ProductListSingleFragment singleFragment;
	ProductListDoubleFragment doubleFragment;

	/**
	 * 1 selects doubleFragment at pager page 0 and 2 selects singleFragment at page 1, so
	 * showType-1 is the page index.
	 */
	short showType = 1;

	/**
	 * Holds every page loaded since the last reloadProducts; the full list, not only the newest
	 * page, is handed to a fragment each time.
	 */
	List<ProductPageDto> pageDataList = new ArrayList<ProductPageDto>();
	/**
	 * Recomputed by the scroll boundary decider on each check, and cleared by refreshPageView
	 * after new data is shown.
	 */
	boolean canRefresh = false;
	boolean canLoadMore = false;

	//标记当前选中的排序方式
	boolean multipleSortActive = false;
	/**
	 * Each handler that turns one of these on calls resetSortState first, so after any handler at
	 * most one of the three is true.
	 */
	boolean saleCountSortActive = false;
	boolean priceSortActive = false;
	/**
	 * Only applyFilter sets this, and nothing sets it back, so Cancel only hides the panel and
	 * later requests keep the last applied filter.
	 */
	boolean filterApplied = false;

	@BindView(R.id.apl_tv_searchlable) TextView mLableTextView = null;
	@BindView(R.id.apl_tv_keyword) EditText mSearchEditView = null;
	@BindView(R.id.apl_tv_multiple) TextView mMultipleTextView = null;
	@BindView(R.id.apl_tv_salecount) TextView mSaleCountTextView = null;
	@BindView(R.id.apl_tv_price) TextView mPriceTextView = null;
	@BindView(R.id.apl_tv_filter) TextView mFilterTextView = null;

	@BindView(R.id.apl_iv_multiple_choose) ImageView mMultipleChooseImage = null;
	@BindView(R.id.apl_iv_new_choose) ImageView mNewChooseImage = null;
	@BindView(R.id.apl_iv_pv_desc_choose) ImageView mPVDescChooseImage = null;
	@BindView(R.id.apl_iv_pv_asc_choose) ImageView mPVAscChooseImage = null;

	@BindView(R.id.apl_sort_multiple_layout) LinearLayout mMultipleLayout = null;
	@BindView(R.id.apl_rl_filter_layout) RelativeLayout mFilterLayout = null;
	@BindView(R.id.apl_rl_new_layout) RelativeLayout mNewLayout = null;
	@BindView(R.id.apl_rl_pv_desc_layout) RelativeLayout mPVDescLayout = null;
	@BindView(R.id.apl_rl_pv_asc_layout) RelativeLayout mPVAscLayout = null;

	@BindView(R.id.apl_iv_back) ImageView mBackImageView = null;
	@BindView(R.id.apl_refresh_layout) SmartRefreshLayout mRefreshLayout = null;
	@BindView(R.id.apl_vp_data_list) NoScrollViewPager mViewGroup = null;
	@BindView(R.id.apl_layout_load_error) LinearLayout mLayoutLoadError = null;

	@BindView(R.id.apl_tv_sort_multiple) TextView mTextSortMultiple = null;
	@BindView(R.id.apl_tv_sort_new) TextView mTextSortNew = null;
	@BindView(R.id.apl_tv_sort_pv_desc) TextView mTextSortPvDesc = null;
	@BindView(R.id.apl_tv_sort_pv_asc) TextView mTextSortPvAsc = null;
	@BindView(R.id.apl_iv_show_type) ImageView mShowTypeImageView = null;

	@BindView(R.id.apl_grid_brand) MyGridView mBrandGrid;
	@BindView(R.id.apl_et_filter_price_low) EditText mFilterPriceLowEdit;
	@BindView(R.id.apl_et_filter_price_high) EditText mFilterPriceHighEdit;
	@BindView(R.id.apl_et_filter_pv_low) EditText mFilterPVLowEdit;
	@BindView(R.id.apl_et_filter_pv_high) EditText mFilterPVHighEdit;
	@BindView(R.id.apl_tv_filter_ok) TextView mFilterOkText;
	@BindView(R.id.apl_tv_filter_cancel) TextView mFilterCancelText;

	/**
	 * Bounds are set in initDrawables because setCompoundDrawables draws a drawable at the bounds
	 * it already has.
	 */
	Drawable multipleArrowNormal = null;
	Drawable multipleArrowUp = null;
	Drawable multipleArrowDown = null;
	Drawable priceArrowNormal = null;
	Drawable priceArrowUp = null;
	Drawable priceArrowDown = null;
	Drawable greySearchBackground = null;
	Drawable blueButtonBackground = null;
	int normalTextColor = 0;
	int selectedTextColor = 0;

	/**
	 * Passed to BrandFilterAdapter in initData; onBrandsLoaded appends to this list and then
	 * notifies the adapter.
	 */
	List<BrandBean> brandList = new ArrayList<BrandBean>();
	BrandFilterAdapter brandAdapter = null;

	/**
	 * Tapping the highlighted brand again clears the choice: tap cell 3 gives brandIndex 3, a
	 * second tap on 3 gives -1. Only the grid changes here, and nothing reloads until the filter's
	 * OK is tapped.
	 */
	private AdapterView.OnItemClickListener brandItemClickListener  = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if (brandIndex == position)
			{
				brandIndex = -1;
				brandAdapter.setSelectedPosition(-1);
				brandAdapter.notifyDataSetChanged();
			}
			else
			{
				brandIndex = position;
				brandAdapter.setSelectedPosition(position);
				brandAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * When this header is already active, a tap only opens or closes the dropdown (arrow up when
	 * open, down when closed) and sends no request. Otherwise the other headers are reset and sort
	 * is read back from whichever check mark is visible. So coming back from the price sort
	 * restores, for example, "new" if that option was chosen earlier, and falls back to "sortno"
	 * when no mark is shown.
	 */
	private void toggleMultipleSort() {
		if (multipleSortActive) {
			if (mMultipleLayout.getVisibility() == View.VISIBLE) {
				mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
				mMultipleLayout.setVisibility(View.GONE);
			} else {
				mMultipleTextView.setCompoundDrawables(null, null, multipleArrowUp, null);
				mMultipleLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		resetSortState();

		mMultipleTextView.setTextColor(selectedTextColor);
		mMultipleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
		mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
		multipleSortActive = true;
		if (mMultipleChooseImage.getVisibility() == View.VISIBLE) {
			sort = "sortno";
		} else if (mNewChooseImage.getVisibility() == View.VISIBLE) {
			sort = "new";
		} else if (mPVDescChooseImage.getVisibility() == View.VISIBLE) {
			sort = "pvdesc";
		} else if (mPVAscChooseImage.getVisibility() == View.VISIBLE) {
			sort = "pvasc";
		} else {
			sort = "sortno";
			mMultipleChooseImage.setVisibility(View.VISIBLE);
		}

		reloadProducts();
	}

	/**
	 * Picking the option already checked returns at once with no reload. Otherwise it sets
	 * "sortno", puts its title on the header, shows only its check mark, colors its row CB and the
	 * others C1, and closes the dropdown before reloading.
	 */
	private void selectMultipleSort() {
		if (mMultipleChooseImage.getVisibility() == View.VISIBLE) {
			return;
		}
		sort = "sortno";
		mMultipleTextView.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mMultipleTextView.setText(getResources().getText(R.string.sort_show_title_multiple));
		mMultipleChooseImage.setVisibility(View.VISIBLE);
		mNewChooseImage.setVisibility(View.GONE);
		mPVDescChooseImage.setVisibility(View.GONE);
		mPVAscChooseImage.setVisibility(View.GONE);
		mTextSortMultiple.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mTextSortNew.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortPvDesc.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortPvAsc.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
		mMultipleLayout.setVisibility(View.GONE);

		reloadProducts();
	}

	/**
	 * Same steps as selectMultipleSort, but for the "new" option and its title, check mark and row
	 * color.
	 */
	private void selectNewSort() {
		if (mNewChooseImage.getVisibility() == View.VISIBLE) {
			return;
		}
		sort = "new";
		mMultipleTextView.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mMultipleTextView.setText(getResources().getText(R.string.sort_show_title_new));
		mMultipleChooseImage.setVisibility(View.GONE);
		mNewChooseImage.setVisibility(View.VISIBLE);
		mPVDescChooseImage.setVisibility(View.GONE);
		mPVAscChooseImage.setVisibility(View.GONE);
		mTextSortMultiple.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortNew.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mTextSortPvDesc.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortPvAsc.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
		mMultipleLayout.setVisibility(View.GONE);

		reloadProducts();
	}

	/**
	 * Same steps as selectMultipleSort, but for the "pvdesc" option.
	 */
	private void selectPvDescSort() {
		if (mPVDescChooseImage.getVisibility() == View.VISIBLE) {
			return;
		}
		sort = "pvdesc";
		mMultipleTextView.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mMultipleTextView.setText(getResources().getText(R.string.sort_show_title_pv_desc));
		mMultipleChooseImage.setVisibility(View.GONE);
		mNewChooseImage.setVisibility(View.GONE);
		mPVDescChooseImage.setVisibility(View.VISIBLE);
		mPVAscChooseImage.setVisibility(View.GONE);
		mTextSortMultiple.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortNew.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortPvDesc.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mTextSortPvAsc.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
		mMultipleLayout.setVisibility(View.GONE);

		reloadProducts();
	}

	/**
	 * Same steps as selectMultipleSort, but for the "pvasc" option.
	 */
	private void selectPvAscSort() {
		if (mPVAscChooseImage.getVisibility() == View.VISIBLE) {
			return;
		}
		sort = "pvasc";
		mMultipleTextView.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mMultipleTextView.setText(getResources().getText(R.string.sort_show_title_pv_asc));
		mMultipleChooseImage.setVisibility(View.GONE);
		mNewChooseImage.setVisibility(View.GONE);
		mPVDescChooseImage.setVisibility(View.GONE);
		mPVAscChooseImage.setVisibility(View.VISIBLE);
		mTextSortMultiple.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortNew.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortPvDesc.setTextColor(ContextCompat.getColor(this, R.color.C1));
		mTextSortPvAsc.setTextColor(ContextCompat.getColor(this, R.color.CB));
		mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
		mMultipleLayout.setVisibility(View.GONE);

		reloadProducts();
	}

	/**
	 * The first tap resets the other headers and starts descending. Each later tap flips the
	 * order: three taps give memberpricedesc, memberpriceasc, memberpricedesc, with the arrow
	 * following each time, and every tap reloads.
	 */
	private void togglePriceSort() {
		if (priceSortActive) {
			if (sort.equals("memberpricedesc")) {
				sort = "memberpriceasc";
				mPriceTextView.setCompoundDrawables(null, null, priceArrowUp, null);
			} else {
				sort = "memberpricedesc";
				mPriceTextView.setCompoundDrawables(null, null, priceArrowDown, null);
			}
		} else {
			resetSortState();

			priceSortActive = true;
			sort = "memberpricedesc";
			mPriceTextView.setTextColor(selectedTextColor);
			mPriceTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
			mPriceTextView.setCompoundDrawables(null, null, priceArrowDown, null);
		}

		reloadProducts();
	}

	/**
	 * The sales sort has only one direction, so a repeat tap is ignored and sends no request.
	 */
	private void selectSaleCountSort() {
		if (saleCountSortActive) {
			return;
		}
		resetSortState();

		saleCountSortActive = true;
		sort = "salecountdesc";
		mSaleCountTextView.setTextColor(selectedTextColor);
		mSaleCountTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗

		reloadProducts();
	}

	// 重置排序相关UI元素
	private void resetSortState() {
		// Only headers whose flag is set are cleared. sort and the dropdown check marks are left
		// alone, so the caller picks the new sort and toggleMultipleSort can later read back the
		// last option chosen.
		if (multipleSortActive) {
			multipleSortActive = false;
			mMultipleTextView.setTextColor(normalTextColor);
			mMultipleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 不加粗
			mMultipleTextView.setCompoundDrawables(null, null, multipleArrowNormal, null);
			mMultipleLayout.setVisibility(View.GONE);
		}
		if (saleCountSortActive) {
			saleCountSortActive = false;
			mSaleCountTextView.setTextColor(normalTextColor);
			mSaleCountTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 不加粗
		}
		if (priceSortActive) {
			priceSortActive = false;
			mPriceTextView.setTextColor(normalTextColor);
			mPriceTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 不加粗
			mPriceTextView.setCompoundDrawables(null, null, priceArrowNormal, null);
		}
	}

	/**
	 * Reads the four range edits through MoneyUtils.toInt and turns brandIndex into a BrandID. No
	 * selection, an empty list or a null entry all give brandId 0. The filter header is then
	 * marked active, the panel closes, and the list reloads from page 1.
	 */
	private void applyFilter() {
		searchStartPrice = MoneyUtils.toInt(mFilterPriceLowEdit.getText().toString());
		searchEndPrice = MoneyUtils.toInt(mFilterPriceHighEdit.getText().toString());
		searchStartPv = MoneyUtils.toInt(mFilterPVLowEdit.getText().toString());
		searchEndPv = MoneyUtils.toInt(mFilterPVHighEdit.getText().toString());
		if (brandIndex>=0&&brandList != null && brandList.size() > 0) {
			BrandBean brand = brandList.get(brandIndex);
			if (brand != null) {
				brandId = brand.BrandID;
			} else {
				brandId = 0;
			}
		}else{
			brandId = 0;
		}

		filterApplied = true;
		mFilterTextView.setTextColor(selectedTextColor);
		mFilterTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
		mFilterLayout.setVisibility(View.GONE);

		reloadProducts();
	}

	/**
	 * The order of adding fragments matters: double goes to index 0 and single to index 1,
	 * matching showType-1 in refreshPageView. An offscreen limit of 2 with two pages keeps both
	 * fragments alive while the other is shown.
	 */
	private void initViewPager() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		if (doubleFragment == null) {
			doubleFragment = ProductListDoubleFragment.newInstance();
		}
		fragments.add(doubleFragment);
		if (singleFragment == null) {
			singleFragment = ProductListSingleFragment.newInstance();
		}
		fragments.add(singleFragment);
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments);
		mViewGroup.setAdapter(adapter);
		mViewGroup.setOffscreenPageLimit(2);
		mViewGroup.setScroll(false);
	}


	/**
	 * Only the fragment for the current showType gets the list. The other one is brought up to
	 * date when the layout-switch click calls this method again, after which the pager turns to
	 * that fragment's page.
	 */
	private void refreshPageView() {
		canRefresh = false;
		canLoadMore = false;

		if (showType==1) {
			doubleFragment.showProducts(pageDataList);
		}
		else if (showType==2) {
			singleFragment.showProducts(pageDataList,this);
		}

		mViewGroup.setCurrentItem(showType-1);
	}

	/**
	 * Both indicators are 50dp high. The decider asks the visible fragment whether its list is at
	 * the top or bottom, so pull gestures start only at the list's edges.
	 */
	private void initRefreshLayout() {
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
		mRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);

		mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
			@Override
			public boolean canRefresh(View mRefreshLayoutTop) {
				if (showType==1) {
					canRefresh = doubleFragment.isAtTop();
				}
				else if (showType==2) {
					canRefresh = singleFragment.isAtTop();
				}

				if (canRefresh) {
					return true;
				} else {
					return false;
				}
			}
			@Override
			public boolean canLoadMore(View mRefreshLayoutBottom) {
				if (showType==1) {
					canLoadMore = doubleFragment.isAtBottom();
				}
				else if (showType==2) {
					canLoadMore = singleFragment.isAtBottom();
				}

				if (canLoadMore) {
					return true;
				} else {
					return false;
				}
			}
		});

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Restarts from page 1, and the header is finished at once rather than when the
				// response arrives.
				reloadProducts();
				refreshLayout.finishRefresh();
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Raised before loadData so the request asks for the next page; the list is kept
				// so the new rows are appended.
				pageIndex++;
				loadData();
				// The footer is finished in onProductPageLoaded once the response arrives.
			}
		});
	}

	/**
	 * keyType 10 shows the keyword as a label and clears the category. keyType 20 uses keyId as
	 * the category, where a keyId of 1000 is sent as CategoryID 0 and, for example, 35 is sent as
	 * 35. Any other type, including the 0 that start(Context) produces by passing no extras,
	 * clears the key and hides the label; INVISIBLE keeps its space in the layout.
	 */
	private void parseIntent() {
		Intent intent = getIntent();

		keyId = intent.getLongExtra(KEY_ID,0);
		keyValue = intent.getStringExtra(KEY_VALUE);
		keyType = intent.getShortExtra(KEY_TYPE,(short)0);

		switch (keyType) {
			case 10://搜索条件
			{
				searchKeyWord = keyValue;
				categoryName = "";
				categoryId = 0;//分类ID

				mLableTextView.setVisibility(View.VISIBLE);
				mLableTextView.setText(keyValue);
			}
			break;
			case 20://分类
			{
				categoryId = keyId==1000?0:keyId;//分类ID
				categoryName = keyValue;
				searchKeyWord = "";

				mLableTextView.setVisibility(View.VISIBLE);
				mLableTextView.setText(keyValue);
			}
			break;
			default:
			{
				keyId = 0;
				keyValue = "";

				mLableTextView.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	/**
	 * Clearing first makes the page-1 response replace the list rather than append to it.
	 * setNoMoreData(false) turns the footer back on after an earlier last page disabled it.
	 */
	private void reloadProducts() {
		//重置
		pageDataList.clear();

		mRefreshLayout.setNoMoreData(false);
		pageIndex = 1;
		pageSize = 10;

		presenter.loadProducts(buildSearchParams());
	}

	/**
	 * Uses the current pageIndex as is, so callers must adjust it before calling.
	 */
	private void loadData() {
		presenter.loadProducts(buildSearchParams());
	}

	/**
	 * Builds a fresh snapshot of the current fields for each request. Until the filter's OK has
	 * been tapped, the brand and both ranges go out as 0.
	 */
	private ProductSearchModelParams buildSearchParams() {
		ProductSearchModelParams params = new ProductSearchModelParams();
		params.CategoryID = categoryId;
		if(filterApplied){
			params.BrandID = brandId;
			params.SearchStartPrice = searchStartPrice;
			params.SearchEndPrice = searchEndPrice;
			params.SearchStartPV = searchStartPv;
			params.SearchEndPV = searchEndPv;
		} else {
			params.BrandID = 0L;
			params.SearchStartPrice = 0;
			params.SearchEndPrice = 0;
			params.SearchStartPV = 0;
			params.SearchEndPV = 0;
		}
		params.SearchKeyWord = searchKeyWord;
		params.Sort = sort ;
		params.IsZX = isZx;
		params.PageIndex = pageIndex;
		params.PageSize = pageSize;

		return params;
	}
	
	/**
	 * Besides loading the six arrows at their minimum size, this sets the starting sort: the
	 * combined header active with "sortno" checked and the other two inactive. It must run before
	 * the first reloadProducts so that request carries a sort.
	 */
	private void initDrawables() {
    	sort = "sortno";
    	multipleSortActive = true;
    	mMultipleTextView.setTextColor(ContextCompat.getColor(this, R.color.CB));
    	mMultipleTextView.setText(getResources().getText(R.string.sort_show_title_multiple));
    	mMultipleChooseImage.setVisibility(View.VISIBLE);
    	mNewChooseImage.setVisibility(View.GONE);
    	mPVDescChooseImage.setVisibility(View.GONE);
    	mPVAscChooseImage.setVisibility(View.GONE);
    	saleCountSortActive = false;
    	priceSortActive = false;

    	multipleArrowNormal = ContextCompat.getDrawable(this, R.mipmap.com_ic_sort_down_normal);
    	multipleArrowNormal.setBounds(0, 0, multipleArrowNormal.getMinimumWidth(), multipleArrowNormal.getMinimumHeight());
    	multipleArrowDown = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort_down);
    	multipleArrowDown.setBounds(0, 0, multipleArrowDown.getMinimumWidth(), multipleArrowDown.getMinimumHeight());
	    multipleArrowUp = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort_up);
	    multipleArrowUp.setBounds(0, 0, multipleArrowUp.getMinimumWidth(), multipleArrowUp.getMinimumHeight());
	    priceArrowNormal = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_normal);
	    priceArrowNormal.setBounds(0, 0, priceArrowNormal.getMinimumWidth(), priceArrowNormal.getMinimumHeight());
	    priceArrowDown = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_down);
	    priceArrowDown.setBounds(0, 0, priceArrowDown.getMinimumWidth(), priceArrowDown.getMinimumHeight());
	    priceArrowUp = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_up);
	    priceArrowUp.setBounds(0, 0, priceArrowUp.getMinimumWidth(), priceArrowUp.getMinimumHeight());
	}

    @Override
    public void initView() {
		// daoSession and eventBus are not declared in this class and are handed straight to the
		// presenter.
		presenter = new ProductListPresenter(this, daoSession, eventBus);
    }

    @Override
	protected void initData() {
		// Colors are read first because resetSortState and the header handlers apply them.
		normalTextColor = ContextCompat.getColor(this, R.color.C1);
		selectedTextColor = ContextCompat.getColor(this, R.color.CB);
		
    	initDrawables();
		parseIntent();
		initRefreshLayout();
		initViewPager();
		// Runs after initViewPager so both fragments exist when refreshPageView uses them.
		reloadProducts();

		presenter.loadBrands();
		// The grid adapter wraps brandList, which onBrandsLoaded fills.
		brandAdapter = new BrandFilterAdapter(this, brandList);
		mBrandGrid.setAdapter(brandAdapter);
		// A transparent selector hides the grid's default press highlight.
		mBrandGrid.setSelector(new ColorDrawable(0));
		mBrandGrid.setOnItemClickListener(brandItemClickListener);

		greySearchBackground = ContextCompat.getDrawable(this, R.drawable.grey_round_search);
		blueButtonBackground = ContextCompat.getDrawable(this, R.drawable.button_blue);
	}
	
	@OnClick({ R.id.apl_iv_back,  R.id.apl_tv_keyword, R.id.apl_tv_filter,
            R.id.apl_tv_filter_ok, R.id.apl_tv_filter_cancel,
            R.id.apl_iv_show_type,
           
            R.id.apl_tv_multiple, R.id.apl_tv_salecount, R.id.apl_tv_price,
            R.id.apl_sort_multiple_layout,
            R.id.apl_rl_multiple_layout, R.id.apl_rl_new_layout,
            R.id.apl_rl_pv_desc_layout, R.id.apl_rl_pv_asc_layout })
	protected void setOnClick(View v) {
		// One handler serves every bound view and dispatches on its id.
		switch (v.getId()) {
			case R.id.apl_iv_back:// 返回
				finish();
				break;
			case R.id.apl_tv_keyword:// 搜索
				// Leaves this screen for the search screen instead of editing the keyword in
				// place.
				SearchActivity.start(ProductListActivity.this,true);
				finish();
				break;
			case R.id.apl_tv_multiple:// 综合排序
				toggleMultipleSort();
				break;
			case R.id.apl_tv_salecount:// 销量排序
				selectSaleCountSort();
				break;
			case R.id.apl_tv_price:// 价格排序
				togglePriceSort();
				break;
			case R.id.apl_tv_filter:// 筛选
				// Toggles the filter panel and also closes the sort dropdown, so opening the
				// filter never leaves the dropdown open over it.
				if (mFilterLayout.getVisibility() != View.VISIBLE) {
					mFilterLayout.setVisibility(View.VISIBLE);
				} else {
					mFilterLayout.setVisibility(View.GONE);
				}

				if (mMultipleLayout.getVisibility() == View.VISIBLE) {
					mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
					mMultipleLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.apl_sort_multiple_layout:// 关闭综合排序菜单
				mMultipleTextView.setCompoundDrawables(null, null, multipleArrowDown, null);
				mMultipleLayout.setVisibility(View.GONE);
				break;
			case R.id.apl_tv_filter_ok:// 完成
				applyFilter();
				break;
			case R.id.apl_tv_filter_cancel:// 取消
				mFilterLayout.setVisibility(View.GONE);
				break;
			case R.id.apl_iv_show_type:// 显示类型
				// Flips between the two layouts and swaps the icon, then refreshPageView hands the
				// current list to the newly shown fragment.
				if (showType == 1) {
					showType = 2;
					mShowTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.com_nav_ic_list_normal));
				} else {
					showType = 1;
					mShowTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.com_nav_ic_pic_normal));
				}
				refreshPageView();
				break;
			case R.id.apl_rl_multiple_layout:// 综合排序
				selectMultipleSort();
				break;
			case R.id.apl_rl_new_layout:// 最新
				selectNewSort();
				break;
			case R.id.apl_rl_pv_desc_layout:// 推广业绩从高到低
				selectPvDescSort();
				break;
			case R.id.apl_rl_pv_asc_layout:// 推广业绩从低到高
				selectPvAscSort();
				break;
		}
	}
	
	/**
	 * The retry tap hides this layout, shows the refresh layout again and reloads from page 1.
	 */
	public void showLoadError() {
		// Finishes the footer so it does not keep spinning when the failed request was a
		// load-more; the retry starts again from page 1 whatever pageIndex had reached.
		mRefreshLayout.finishLoadMore();
		mRefreshLayout.setVisibility(View.GONE);
		mLayoutLoadError.setVisibility(View.VISIBLE);
		mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLayoutLoadError.setVisibility(View.GONE);
				mRefreshLayout.setVisibility(View.VISIBLE);
				reloadProducts();
			}
		});
	}

	
    /**
     * type 10 opens a keyword search and 20 a category; any other value gives a list with no label
     * and no key.
     */
    public static void startWithParams(Context context, long id, String value, short type) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * No extras are passed, so parseIntent takes its default branch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProductListActivity.class);
        context.startActivity(intent);
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_list;
	}

	/**
	 * A null result is ignored and leaves both the list and the footer as they were.
	 */
	public void onProductPageLoaded(PageDto<ProductPageDto>  productData){
		if (productData!=null) {
			List<ProductPageDto> newPageDataList = productData.PageData;
			// A page shorter than pageSize means the server has no further rows; e.g. 7 results
			// with pageSize 10 ends paging, 10 results leaves paging open. An exactly full
			// last page still allows one more, empty, request.
			if (newPageDataList.size()<pageSize) {
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				mRefreshLayout.finishLoadMore();
			}
			// The whole collected list, not only this page, is pushed on to the visible fragment.
			pageDataList.addAll(newPageDataList);
			refreshPageView();
		}
	}

	/**
	 * Entries are appended, so each call adds to what is already in the grid; a null array changes
	 * nothing.
	 */
	public void onBrandsLoaded(BrandBean[] brands) {
		if (brands != null) {
			brandList.addAll(Arrays.asList(brands));
			brandAdapter.notifyDataSetChanged();
		}
	}
}
