/*
 * Shows the VIP agreement page in a WebView, with a button to accept it. The accept button sets a
 * result carrying an empty Intent and finishes, and AddVipCustomerActivity ticks its agreement box
 * when that result arrives. There is no presenter.
 */
package com.drarizo.module.order.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 功能描述：VIP协议界面
 */
public class AgreementVipActivity extends BaseActivity {
    /**
     * Used as the result code, not as a request code; the caller does not compare result codes.
     */
    static final int REQUEST_CODE_AGREE = 100;

    @BindView(R.id.agv_wv_agreement)
    WebView wvAagreement;

    @BindView(R.id.agv_btn_submit)
    Button btnSubmit;

    /**
     * Launches without requesting a result, so accepting through this path informs no caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AgreementVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        setHeadTitle(getResources().getString(R.string.title_vip_agreement));

        btnSubmit.setText(getString(R.string.agree_updatevip));

        String agreementUrl = WebUrls.getVipAgreementUrl();
        // The agreement address comes from WebUrls, and loading is delegated to WebViewUtils along
        // with eventBus.
        WebViewUtils.loadUrl(this, wvAagreement, eventBus, 0, agreementUrl);
    }

    @OnClick({
            R.id.agv_btn_submit
            }
    )
    protected void setOnClick(View view) {
        switch(view.getId()) {
            case R.id.agv_btn_submit:
                // A non-null Intent is needed here, because the caller ignores results whose data
                // is null.
                AgreementVipActivity.this.setResult(REQUEST_CODE_AGREE, new Intent());
                AgreementVipActivity.this.finish();
                break;
        }
   }

    /**
     * 绑定layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_vip;
    }
}
