/*
 * Shows the review result of a retail shop application and offers the next step according to its
 * FlowStatus. launch passes the ShopApply as JSON, and initData parses it and calls
 * updateStatusView. updateStatusView picks which status icon, texts and button label are shown.
 * setOnClick reads the same FlowStatus to choose where the button leads. Codes -1 and -2 are
 * failures, 1 and 3 are approvals, and 2 is waiting; any other code leaves the layout as inflated.
 */
package com.drarizo.module.mine.shop.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ShopApply;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.shop.apply.ApplyShopActivity;
import com.drarizo.module.mine.shop.autograph.AutographDataActivity;

/**
 * 零售店审核结果
 */
public class ShopApplyRefuseActivity extends BaseActivity {

    @BindView(R.id.asar_tv_failresult)
    TextView tvFailResult;
    @BindView(R.id.asar_tv_failresult_tips)
    TextView tvFailResultTips;
    @BindView(R.id.asar_iv_fail)
    ImageView ivStatusFail;
    @BindView(R.id.asar_iv_success)
    ImageView ivStatusSuccess;
    @BindView(R.id.asar_iv_wait)
    ImageView ivStatusWait;
    @BindView(R.id.asar_tv_show)
    TextView tvStatusShow;
    @BindView(R.id.asar_btn_go)
    Button btnGo;

    /**
     * Set in initData; updateStatusView and setOnClick both branch on its FlowStatus, so the two
     * switches must keep the same codes.
     */
    ShopApply shopApply;

    public static void launch(Context context, ShopApply shopApply) {
        Intent intent = new Intent(context, ShopApplyRefuseActivity.class);
        intent.putExtra("shopapply", BaseApplication.sdkHelper.toJson(shopApply));
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setHeadTitle("零售店审核结果");

        shopApply = BaseApplication.sdkHelper.fromJson(getIntent().getStringExtra("shopapply"), ShopApply.class);

        updateStatusView();
    }

    /**
     * Each handled status makes exactly one of the three status icons visible and hides the other
     * two. Views a branch does not touch keep their layout state.
     */
    private void updateStatusView(){
        switch (shopApply.FlowStatus){
            case -1:/*审核失败*/
            case -2:/*审核失败*/
                ivStatusFail.setVisibility(View.VISIBLE);
                ivStatusSuccess.setVisibility(View.GONE);
                ivStatusWait.setVisibility(View.GONE);
                tvFailResult.setVisibility(View.VISIBLE);
                tvStatusShow.setText("审核失败");
                tvFailResultTips.setText("很遗憾您未能通过审核！");
                // Memo is shown as the failure reason after the prefix.
                tvFailResult.setText("失败原因："+shopApply.Memo);
                // The label matches the button target: -1 reopens the full application form, and
                // -2 goes back to the signature step.
                if(shopApply.FlowStatus==-1){
                    btnGo.setText("请重新填写资料申请");
                }else{
                    btnGo.setText("请重新填写签名步骤");
                }
                break;
            case 1:/*审核通过 (待填写合同)*/
            case 3:/*审核通过*/
                ivStatusFail.setVisibility(View.GONE);
                ivStatusWait.setVisibility(View.GONE);
                ivStatusSuccess.setVisibility(View.VISIBLE);
                tvStatusShow.setText("审核通过");
                tvFailResult.setVisibility(View.GONE);
                tvFailResultTips.setText("恭喜您，资料已申请通过，请填写合同信息！");
                // Only status 1 keeps the button, labelled to fill in the contract. Status 3 hides
                // it, since setOnClick does nothing for 3.
                if(shopApply.FlowStatus==1){
                    btnGo.setText("请填写合同");
                }else{
                    btnGo.setVisibility(View.GONE);
                }
                break;
            case 2:/*等待审核*/
                ivStatusFail.setVisibility(View.GONE);
                ivStatusSuccess.setVisibility(View.GONE);
                ivStatusWait.setVisibility(View.VISIBLE);
                tvStatusShow.setText("等待审核");
                tvFailResult.setVisibility(View.GONE);
                // With the button hidden, the status-2 branch in setOnClick cannot be reached by
                // tapping.
                btnGo.setVisibility(View.GONE);
                tvFailResultTips.setText("您的资料已提交成功，请耐心等待工作人员审核！");
                break;
            // Status 0 and unknown codes fall through with no change, so the layout's default
            // visibility and texts stay.
            case 0:
            default:
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_apply_refuse;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.asar_btn_go})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.asar_btn_go:
                // For example, FlowStatus -2 opens AutographDataActivity with this application,
                // the same as status 1. Statuses 3 and 2 do nothing.
                switch (shopApply.FlowStatus){
                    case -1:/*重新填写资料申请*/
                        ApplyShopActivity.startWithSkin(this,"false");
                        // Finishing here removes this result screen, so going back from the form
                        // does not return to the old result.
                        finish();
                        break;
                    case 1:/*填写合同*/
                    case -2:/*重新填写签名步骤*/
                        AutographDataActivity.start(this, shopApply);
                        finish();
                        break;
                    case 3:
                        break;
                    case 2:/*等待审核*/
                        break;
                    case 0:
                    default:
                }
                break;

        }
    }
}
