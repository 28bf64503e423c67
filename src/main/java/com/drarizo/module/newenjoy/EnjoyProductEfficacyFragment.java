/*
 * Shows a product's efficacy text and reports its laid-out height to the host. newInstance stores
 * the text through toJson under PRODUCT_DTO_KEY, and loadData sets the stored string on the text
 * view. loadData then measures the height in a runnable posted to the text view rather than at
 * once, because getLayout can be null before layout. The runnable posts the finish event only
 * after the height is set, so a host reading getContentHeight on that event gets the measured
 * value.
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

public class EnjoyProductEfficacyFragment extends BaseFragment {
    public static final String PRODUCT_DTO_KEY = "product_dto";

    /**
     * 0 until the posted runnable has measured the text.
     */
    int contentHeight;
    @BindView(R.id.aps_tv_efficacy)
    TextView tvEfficacy;
    @BindView(R.id.fps_ll)
    RelativeLayout llContent;
    String efficacy;

    @Override
    public void initPresenter() {

    }

    public static EnjoyProductEfficacyFragment newInstance(String efficacy) {
        EnjoyProductEfficacyFragment fragment = new EnjoyProductEfficacyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(efficacy));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_efficacy;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString(PRODUCT_DTO_KEY);
            tvEfficacy.setText(content);

            tvEfficacy.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the view is laid out, because measureTextHeight reads getLayout.
                    contentHeight = measureTextHeight(tvEfficacy);
                    eventBus.post(new FinishPromptEvent("draw_view_over_spec"));
                }
            });
        }else{
            showDataError();
        }
    }


    public int getContentHeight() {
        return contentHeight;
    }

    // 计算TextView文本高度
    private int measureTextHeight(TextView textView) {
        // getLineTop(lineCount) gives the bottom of the last line, and the compound padding is
        // added to it. For example, 3 lines of 40 px with 8 px padding above and below give 120 +
        // 8 + 8 = 136.
        int height = textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
        return height;
    }
}
