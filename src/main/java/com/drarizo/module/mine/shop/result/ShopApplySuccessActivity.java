/*
 * Shows the approved result of a retail shop application and forwards to the product authorization
 * screen. launch carries the ShopApply as JSON in the "shopapply" extra, and initData parses it
 * through initShopApply. The button hands the same object to ProductAuthorizationActivity.launch
 * and closes this screen.
 */
package com.drarizo.module.mine.shop.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ShopApply;
import com.drarizo.module.base.BaseActivity;

/**
 * 零售店审核成功
 */
public class ShopApplySuccessActivity extends BaseActivity {

    ShopApply shopApply;

    public static void launch(Context context, ShopApply shopApply) {
        Intent intent = new Intent(context, ShopApplySuccessActivity.class);
        intent.putExtra("shopapply", BaseApplication.sdkHelper.toJson(shopApply));
        context.startActivity(intent);
    }

    /**
     * Must read the same extra key that launch writes, or shopApply stays unset for the button.
     */
    private void initShopApply(){
        shopApply = BaseApplication.sdkHelper.fromJson(getIntent().getStringExtra("shopapply"), ShopApply.class);
    }

    @Override
    protected void initData() {
        setHeadTitle("零售店审核结果");

        initShopApply();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_apply_success;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.asar_btn_go})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.asar_btn_go:
                // The object is serialized to JSON again for the next screen. Finishing removes
                // this screen, so back returns past it.
                ProductAuthorizationActivity.launch(this,shopApply);
                finish();
                break;
        }
    }
}
