package com.drarizo.module.newenjoy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.EnjoyProductDto;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.ScreenUtil;

/**
 * Shows a product's brand, number, category, spec and weight, and reports the measured content
 * height through getContentHeight.
 */
public class EnjoyProductDetailSpecFragment extends BaseFragment {
    public static final String PRODUCT_DTO_KEY = "product_dto";
    @BindView(R.id.aps_tv_brand)
    TextView tvBrand;
    @BindView(R.id.aps_tv_no)
    TextView tvProductNO;
    @BindView(R.id.aps_tv_category)
    TextView tvCategory;
    @BindView(R.id.aps_tv_norms)
    TextView tvNorms;
    @BindView(R.id.aps_tv_weight)
    TextView tvWeight;
    @BindView(R.id.fps_ll)
    LinearLayout llContent;

    EnjoyProductDto product;
    int contentHeight = 0;

    public static EnjoyProductDetailSpecFragment newInstance(EnjoyProductDto product) {
        EnjoyProductDetailSpecFragment fragment = new EnjoyProductDetailSpecFragment();
        Bundle bundle = new Bundle();
        // The product travels as JSON in the arguments and is parsed back in loadData.
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(product));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_spec;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String productJson = bundle.getString(PRODUCT_DTO_KEY);
            product = appService.fromJson(productJson, EnjoyProductDto.class);
            tvBrand.setText(product.BrandName);
            tvProductNO.setText(product.ProductNO);
            tvCategory.setText(product.CategoryName);
            tvNorms.setText(product.Spec);
            // Weight is parsed as an integer, so a non-numeric value throws NumberFormatException.
            // The text shown is the formatted value followed by "g".
            tvWeight.setText(MoneyUtils.format(Integer.valueOf(product.Weight)) + "g");
        } else {
            showDataError();
        }
        // This measures the natural height even when no data was set, so getContentHeight can return the
        // height of the empty layout. The width is the screen's, which the pager fills, so long texts wrap.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llContent.measure(widthSpec, heightSpec);
        contentHeight = llContent.getMeasuredHeight();
        // Posts the same event as the other detail tabs, so the host can read getContentHeight once
        // measuring is done.
        eventBus.post(new FinishPromptEvent("draw_view_over_spec"));

    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void initPresenter() {

    }
}
