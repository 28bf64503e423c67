/*
 * Shows a product's usage instructions and reports their laid-out height to the host. newInstance
 * stores the text through toJson under PRODUCT_DTO_KEY, and loadData sets the stored string on the
 * text view. The height is measured in a runnable posted to the text view, since getLayout can be
 * null before layout. The finish event is posted only once contentHeight is set, so a host reading
 * getContentHeight on that event gets the measured value.
 */
package com.drarizo.module.newenjoy;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;

public class EnjoyProductInstructionFragment extends BaseFragment {
    public static final String PRODUCT_DTO_KEY = "product_dto";
    @BindView(R.id.aps_tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.fps_ll)
    RelativeLayout llContent;
    /**
     * 0 until the posted runnable measures the text, and it stays 0 when no arguments were set.
     */
    int contentHeight;

    @Override
    public void initPresenter() {

    }

    public static EnjoyProductInstructionFragment newInstance(String Instruction) {
        EnjoyProductInstructionFragment fragment = new EnjoyProductInstructionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(Instruction));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_instruction;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString(PRODUCT_DTO_KEY);
            tvInstruction.setText(content);

            tvInstruction.post(new Runnable() {
                @Override
                public void run() {
                    // Must run after layout, because measureTextHeight reads getLayout.
                    contentHeight = measureTextHeight(tvInstruction);
                    eventBus.post(new FinishPromptEvent("draw_view_over_spec"));
                }
            });
        } else {
            showDataError();
        }
    }


    public int getContentHeight() {
        return contentHeight;
    }

    // 计算TextView文本高度
    private int measureTextHeight(TextView textView) {
        // The bottom of the last line, from getLineTop(lineCount), plus the top and bottom
        // compound padding. For example, 2 lines of 50 px with 10 px padding on each side give 100
        // + 10 + 10 = 120.
        int height = textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
        return height;
    }
}
