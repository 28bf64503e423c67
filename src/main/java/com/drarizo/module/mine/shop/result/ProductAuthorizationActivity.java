/*
 * Shows the product authorization image of a shop application and lets the user save it as a
 * picture file. launch turns the ShopApply into JSON under the "shopapply" extra, and initData
 * parses it back. initData then loads its ProductAuthorizationImgUrl into the bound image view
 * with Glide. The save handler turns that same view into a bitmap and stores it.
 */
package com.drarizo.module.mine.shop.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ShopApply;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.BitmapUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 产品授权书界面
 */
public class ProductAuthorizationActivity extends BaseActivity {

    @BindView(R.id.apa_iv_img)
    ImageView ivPImg;
    /**
     * Parsed copy of the application handed over by launch; it is set in initData and read nowhere
     * else.
     */
    ShopApply shopApply;

    public static void launch(Context context, ShopApply shopApply) {
        Intent intent = new Intent(context, ProductAuthorizationActivity.class);
        // The bean crosses the Intent as a JSON string, so initData must read the same "shopapply"
        // key and parse it as ShopApply.
        intent.putExtra("shopapply", BaseApplication.sdkHelper.toJson(shopApply));
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setHeadTitle("产品授权书");

        shopApply = BaseApplication.sdkHelper.fromJson(getIntent().getStringExtra("shopapply"), ShopApply.class);
        Glide.with(this).load(shopApply.ProductAuthorizationImgUrl).into(ivPImg);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_authorization;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.apa_tv_save})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.apa_tv_save:
                // The bitmap comes from what the view has drawn when the user taps, not from the
                // downloaded file. The name is "Img_" plus a 14-digit year-to-second timestamp and
                // ".jpg".
                BitmapUtil
                        .saveBitmap(
                                ProductAuthorizationActivity.this,
                                BitmapUtil.viewToBitmap(ivPImg),
                                "Img_"+ new SimpleDateFormat("yyyyMMddHHmmss")
                                        .format(new Date()) + ".jpg", true);
                break;

        }
    }
}
