/*
 * Collects four contract fields for a ShopApply that arrives as JSON in the launching Intent. It
 * checks that none of the fields is empty, copies them onto that object and hands it to
 * AutographDataPresenter for upload. When the server replies "ok", the presenter calls
 * startAutographDelayed, which opens AutographActivity after three seconds and closes this screen.
 */
package com.drarizo.module.mine.shop.autograph;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ShopApply;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AsyncExecutor;

/**
 * 填写合同数据
 */
public class AutographDataActivity extends BaseActivity {

    /**
     * Created in initView with this activity as its view; its callback calls back into
     * showSuccess, showFail and startAutographDelayed here.
     */
    AutographDataPresenter presenter;

    // 营业执照
    @BindView(R.id.aa_et_buessno) EditText etBusinessNum;
    // 法人姓名
    @BindView(R.id.aa_et_name) EditText etBusinessName;
    // 身份证号
    @BindView(R.id.aa_et_cardno) EditText etCardNO;
    // 电话号码
    @BindView(R.id.aa_et_mobile) EditText etMobile;

    ShopApply shopApply;

    @Override
    public void initView() {
        presenter = new AutographDataPresenter(this, daoSession, eventBus);
    }

    public static void start(Context context,ShopApply shopApply) {
        Intent intent = new Intent(context, AutographDataActivity.class);
        // The ShopApply travels in the Intent as a JSON string under the key "shopapply", the same
        // key initData reads back.
        intent.putExtra("shopapply", BaseApplication.sdkHelper.toJson(shopApply));
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setHeadTitle("填写合同");
        String strShopApply = getIntent().getStringExtra("shopapply");
        shopApply = BaseApplication.sdkHelper.fromJson(strShopApply, ShopApply.class);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_autograph; }


    @OnClick({ R.id.aa_tv_add })
    protected void setOnClick(View v) {
        switch (v.getId()) {

            // 请求服务器，添加合同内容
            case R.id.aa_tv_add:
                // validateInput returns "ok" or the message for the first empty field. The four
                // fields are copied onto shopApply whichever it returns, and only the "ok" case
                // reaches the presenter.
                String msg = validateInput();
                shopApply.BusinessNO = etBusinessNum.getText().toString();
                shopApply.BusinessName = etBusinessName.getText().toString();
                shopApply.CardNO = etCardNO.getText().toString();
                shopApply.Mobile = etMobile.getText().toString();
                if (!msg.equals("ok")){
                    showFail(msg);
                } else {
                    // 调用服务器接口
                    presenter.submitAutograph(shopApply);
                }
                break;
            default: break;
        }
    }

    // 验证用户填写合同时候的输入信息
    private String validateInput() {
        // The checks run in form order, so with both the business number and the name empty, the
        // user sees only the business-number message.
        if(etBusinessNum.getText().toString().equals("")) return "请填写营业执照号";
        if(etBusinessName.getText().toString().equals("")) return "请填写法人姓名";
        if(etCardNO.getText().toString().equals("")) return "请填写身份证号码";
        if(etMobile.getText().toString().equals("")) return "请填写电话号码";
        return "ok";
    }

    /**
     * 自动跳转到签名界面
     */
    public void startAutographDelayed() {
        // The three-second sleep is handed to AsyncExecutor.submit2 rather than run in the caller.
        // After it, the signature screen starts and this activity finishes, so Back does not
        // return to the form.
        AsyncExecutor.submit2(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) { }

                AutographActivity.start(AutographDataActivity.this);
                finish();
            }
        });
    }

}
