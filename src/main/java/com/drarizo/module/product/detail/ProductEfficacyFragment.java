/*
 * Shows a product's effect text from a ProductDto passed as JSON in the fragment arguments.
 * loadData sets the text, and a runnable posted to the TextView computes the text's pixel height
 * once it is laid out. That runnable then posts a FinishPromptEvent with the same tag string used
 * by ProductDetailSpecFragment. getContentHeight returns that height, which stays 0 until the
 * runnable has run.
 */
package com.drarizo.module.product.detail;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductDto;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;

public class ProductEfficacyFragment extends BaseFragment {

    @BindView(R.id.aps_tv_efficacy)
    TextView tvEfficacy;

    @BindView(R.id.fps_ll)
    RelativeLayout llContent;

    /**
     * Same key string as the spec fragment; newInstance writes the JSON under it and loadData
     * reads it back.
     */
    public static final String PRODUCT_DTO_KEY = "product_dto";
    ProductDto productDto;
    int height;

    @Override
    protected void loadData() {

        Bundle bundle = getArguments();

        if(bundle != null){

            String json = bundle.getString(PRODUCT_DTO_KEY);
            // Parses the JSON stored by newInstance; a missing Bundle goes to showDataError
            // instead.
            productDto = appService.fromJson(json, ProductDto.class);

            tvEfficacy.setText(productDto.Product.Effect);

            // The TextView's Layout exists only after layout, so height is computed in a posted
            // runnable; getContentHeight returns 0 until it runs.
            tvEfficacy.post(new Runnable() {
                @Override
                public void run() {
                    // Computing the height before the event is posted means a listener reacting to
                    // the event already sees the new value through getContentHeight.
                    height = getTextHeight(tvEfficacy);
                    Log.e("aamHeight",""+height);
                    eventBus.post(new FinishPromptEvent("draw_view_over_spec"));
                }
            });


        }else {
            showDataError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_efficacy;
    }

    @Override
    public void initPresenter() {

    }

    /** 获取这个fragment占用的高度*/
    public int getContentHeight(){

        return height;
    }


    /**
     * Serializes the DTO with BaseApplication.sdkHelper into the arguments that loadData reads.
     */
    public static ProductEfficacyFragment newInstance(ProductDto productDto){
        ProductEfficacyFragment fragment = new ProductEfficacyFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(productDto));
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getTextHeight(TextView view) {
        // getLineTop(lineCount) is the bottom of the last line, so the sum is the text height plus
        // the compound paddings. For example, 3 lines of 40 pixels with 10 pixels of padding top
        // and bottom give 120 + 10 + 10 = 140. getLayout() is only available once the view has
        // been laid out.
        return view.getLayout().getLineTop(view.getLineCount()) + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
    }

}
