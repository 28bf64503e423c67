/*
 * Shows a product's brand, number, spec and weight, taken from a ProductDto passed as JSON in the
 * fragment arguments. loadData fills the text views, then measures the content block at full
 * screen width and stores its natural height. It then posts a FinishPromptEvent on the event bus
 * through the view's queue. getContentHeight returns that stored height without measuring again.
 */
package com.drarizo.module.product.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductDto;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.ScreenUtil;

public class ProductDetailSpecFragment extends BaseFragment {

    public static final String PRODUCT_DTO_KEY = "product_dto";

    /**
     * Serializes the DTO to JSON with BaseApplication.sdkHelper; loadData parses it back under the
     * same key.
     */
    public static ProductDetailSpecFragment newInstance(ProductDto productDto){

        ProductDetailSpecFragment fragment = new ProductDetailSpecFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(productDto));
        fragment.setArguments(bundle);
        return fragment;
    }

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

    ProductDto productDto;

    @Override
    protected void loadData() {

        Bundle bundle = getArguments();

        // Without arguments the text views stay as inflated and showDataError runs.
        if(bundle != null){

            String json = bundle.getString(PRODUCT_DTO_KEY);
            productDto = appService.fromJson(json, ProductDto.class);

            // Brand comes from the DTO while number, spec and weight come from its Product
            // entry.
            tvBrand.setText(productDto.BrandName);
            tvProductNO.setText(productDto.Product.ProductNO);
            tvNorms.setText(productDto.Product.Spec);
            // Appends g to the MoneyUtils output, so a weight formatted as 12.50 shows as 12.50g.
            tvWeight.setText(MoneyUtils.format(productDto.Product.Weight) + "g");

            // The content is measured at the screen's width, which the pager fills, so long texts
            // wrap as shown; the unspecified height gives its natural height.
            int widthMPSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), View.MeasureSpec.EXACTLY);
            int heightMPSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // For example, on a 1080-pixel-wide screen the block is measured exactly 1080 wide; if
            // its wrapped text needs 620 pixels, height becomes 620.
            llContent.measure(widthMPSpec, heightMPSpec);
            // Kept in height so getContentHeight can report it; stays 0 if the bundle was missing.
            height = llContent.getMeasuredHeight();

            // Posting through llContent sends the event on a later UI-thread pass, after loadData
            // has returned.
            llContent.post(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(new FinishPromptEvent("draw_view_over_spec"));
                }
            });

             

        }else {
            showDataError();
        }

    }

    /**
     * Natural height of the content block in pixels, set only by loadData's measure pass.
     */
    int height = 0;

    /** 获取这个fragment占用的高度*/
    public int getContentHeight(){

        // Returns the stored value without re-measuring, so text changed after loadData is not
        // reflected.
        return height;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_spec;
    }

    @Override
    public void initPresenter() {

    }
}
