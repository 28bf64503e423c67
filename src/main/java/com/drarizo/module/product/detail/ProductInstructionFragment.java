/*
 * Shows a product's usage instruction text from a ProductDto passed as JSON in the fragment
 * arguments. loadData sets the text, then a runnable posted to the TextView measures the laid-out
 * text height and posts a FinishPromptEvent carrying the same tag string as the spec fragment.
 * getContentHeight returns that height, which is 0 until the runnable runs. A missing Bundle shows
 * the data error instead.
 */
package com.drarizo.module.product.detail;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductDto;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;

public class ProductInstructionFragment extends BaseFragment {

    @BindView(R.id.aps_tv_instruction)
    TextView tvInstruction;

    @BindView(R.id.fps_ll)
    RelativeLayout llContent;

    /**
     * Key under which newInstance writes the DTO JSON and loadData reads it.
     */
    public static final String PRODUCT_DTO_KEY = "product_dto";
    ProductDto productDto;
    int height;

    @Override
    protected void loadData() {

        Bundle bundle = getArguments();

        if(bundle != null){

            String json = bundle.getString(PRODUCT_DTO_KEY);
            // Parses the JSON written by newInstance before the instruction text is set.
            productDto = appService.fromJson(json, ProductDto.class);

            tvInstruction.setText(productDto.Product.Instruction);

            // Height needs the laid-out text, so it is read in a posted runnable; getContentHeight returns
            // 0 until then.
            tvInstruction.post(new Runnable() {
                @Override
                public void run() {
                    // The height is set before the event is posted, so a listener reacting to the
                    // event reads the new value through getContentHeight.
                    height = getTextHeight(tvInstruction);
                    eventBus.post(new FinishPromptEvent("draw_view_over_spec"));
                }
            });

        }else {
            showDataError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_instruction;
    }

    @Override
    public void initPresenter() {

    }

    /** 获取这个fragment占用的高度*/
    public int getContentHeight(){

        return height;
    }


    /**
     * Serializes the DTO with BaseApplication.sdkHelper into the arguments Bundle.
     */
    public static ProductInstructionFragment newInstance(ProductDto productDto){
        ProductInstructionFragment fragment = new ProductInstructionFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(productDto));
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getTextHeight(TextView view) {
        // The bottom of the last line plus the compound paddings gives the pixel height; for
        // example, 5 lines of 36 pixels with 8 pixels of padding top and bottom give 180 + 8 + 8 =
        // 196. It needs a non-null Layout, which exists only after layout.
        return view.getLayout().getLineTop(view.getLineCount()) + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
    }
}
