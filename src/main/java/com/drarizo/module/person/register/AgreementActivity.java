/*
 * Shows the registration agreement page in a web view with an agree button. Pressing the button
 * returns RESULT_AGREED with an empty Intent and closes the screen. RegisterActivity opens this
 * screen for a result and ticks its agreement checkbox when the result carries data.
 */
package com.drarizo.module.person.register;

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

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.agv_wv_agreement)
    WebView wvAagreement;
    @BindView(R.id.agv_btn_submit)
    Button btnSubmit;

    /**
     * Result code sent back on agreement. The register screen checks only that data is present and
     * the request code, not this value.
     */
    final static int RESULT_AGREED = 100;

    /**
     * Opens the screen with startActivity, so no result comes back to the caller; the register
     * screen uses startActivityForResult instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_vip_regagreement));
        btnSubmit.setText(getString(R.string.agree_register));

        String url = WebUrls.ktDisclaimerUrl();
        WebViewUtils.loadUrl(this, wvAagreement, eventBus, 0, url);
    }

    @OnClick({R.id.agv_btn_submit})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.agv_btn_submit:
                // A non-null Intent is passed because RegisterActivity ignores any result whose
                // data is null.
                setResult(RESULT_AGREED, new Intent());
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_vip;
    }
}
