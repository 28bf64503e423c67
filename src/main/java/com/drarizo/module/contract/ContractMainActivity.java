/*
 * Hub screen for the signing steps: the SMS, btnReal, account, contract and bank buttons, plus the
 * realname and linking buttons. Each time the screen returns to the front, and on every
 * pull-to-refresh, it disables every button and asks the presenter for the signing status and the
 * real-name status. The answers come back through updateButtonStates and onRealNameResult, the
 * only places that enable buttons again. authStatus is written by onRealNameResult and by the face
 * verification callback, and every step except the guide link needs it to be 1. The realname
 * button instead branches on authStatus.
 */
package com.drarizo.module.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractGetSignAgreementDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.personrelate.PersonRealNameResultActivity;
import com.drarizo.module.mine.personrelate.PersonRelateActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ContractMainActivity extends BaseActivity {

    //短信功能开通按钮
    @BindView(R.id.acp_btn_sms)
    Button btnSms;

    //实名认证按钮
    @BindView(R.id.acp_btn_real)
    Button btnReal;

    //银行卡绑定按钮
    @BindView(R.id.acp_btn_bank)
    Button btnBank;

    //资金账户申请按钮
    @BindView(R.id.acp_btn_acc)
    Button btnAcc;

    //电子合同按钮
    @BindView(R.id.acp_btn_hetong)
    Button btnHetong;

    @BindView(R.id.fcs_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.common_head_tv_setting)
    TextView ibSetting;

    @BindView(R.id.acp_btn_realname)
    Button btnRealName;

    @BindView(R.id.acp_btn_guanlian)
    Button btnGuanLian;

    /**
     * Holds -1 until a result arrives. After that it is a copy of CardAuditStatus, or 1 or 0 from
     * the face verification callback.
     */
    int authStatus=-1;

    /**
     * Set only when CardAuditStatus is -1; it is shown as the toast text when the realname button
     * is tapped in that state.
     */
    String rejectCause="";

    ContractMainPresenter presenter;

    public static void start( Context context) {
        Intent intent = new Intent(context, ContractMainActivity.class);
        context.startActivity(intent);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes at once, before the presenter's answers arrive.
                refreshlayout.finishRefresh();
                // This is the same reset as in onResume, so stale states cannot be clicked while
                // the statuses reload.
                btnSms.setEnabled(false);
                btnReal.setEnabled(false);
                btnBank.setEnabled(false);
                btnAcc.setEnabled(false);
                btnHetong.setEnabled(false);
                btnRealName.setEnabled(false);
                btnGuanLian.setEnabled(false);

                presenter.getSign(AppPreferences.getCurrentMobile());
                presenter.getRealName();
            }
        });
    }

    public void onSignAgreementResult(AjaxResultDto<ContractGetSignAgreementDto> result){
        // Only res "1" opens the returned URL; any other value does nothing.
        if ("1".equals(result.Data.res)) {
            ContractSignAcctAgreementActivity.start(this, result.Data.url, "签署电子协议");
        }
    }

    /**
     * Maps the signing status to progress. Each branch marks the earlier steps done (text, no
     * background, alpha 0.6, color CG) and enables just the next step. For example, "23" marks
     * btnSms and btnReal done and enables btnAcc. Done buttons stay disabled from the reset in
     * onResume. Any status not listed, null included, falls to the last branch, which marks all
     * five done and enables none. btnRealName and btnGuanLian are never touched here.
     */
    public void updateButtonStates(String status){
       // "20" and "21" enable only btnSms, without changing its alpha or any other button.
       if ("20".equals(status)||"21".equals(status)){
           btnSms.setEnabled(true);
           btnSms.setText("未完善");
       }else if ("22".equals(status)){
           btnSms.setText("已完成");
           btnReal.setEnabled(true);
           btnReal.setAlpha(1f);
           btnSms.setBackground(null);
           btnSms.setAlpha(0.6f);
           btnSms.setTextColor(getResources().getColor(R.color.CG));
       }else if ("23".equals(status)){
           btnSms.setText("已完成");
           btnReal.setText("已完成");
           btnAcc.setEnabled(true);
           btnAcc.setAlpha(1f);
           btnSms.setBackground(null);
           btnSms.setAlpha(0.6f);
           btnSms.setTextColor(getResources().getColor(R.color.CG));
           btnReal.setBackground(null);
           btnReal.setAlpha(0.6f);
           btnReal.setTextColor(getResources().getColor(R.color.CG));
       }else if ("26".equals(status)||"28".equals(status)){
           btnSms.setText("已完成");
           btnReal.setText("已完成");
           btnAcc.setText("已完成");
           btnHetong.setEnabled(true);
           btnHetong.setAlpha(1f);
           btnSms.setBackground(null);
           btnSms.setAlpha(0.6f);
           btnSms.setTextColor(getResources().getColor(R.color.CG));
           btnReal.setBackground(null);
           btnReal.setAlpha(0.6f);
           btnReal.setTextColor(getResources().getColor(R.color.CG));
           btnAcc.setBackground(null);
           btnAcc.setAlpha(0.6f);
           btnAcc.setTextColor(getResources().getColor(R.color.CG));
       }else if ("24".equals(status)||"27".equals(status)){
           btnSms.setText("已完成");
           btnReal.setText("已完成");
           btnAcc.setText("已完成");
           btnHetong.setText("已完成");
           btnBank.setEnabled(true);
           btnBank.setAlpha(1f);
           btnSms.setBackground(null);
           btnSms.setAlpha(0.6f);
           btnSms.setTextColor(getResources().getColor(R.color.CG));
           btnReal.setBackground(null);
           btnReal.setAlpha(0.6f);
           btnReal.setTextColor(getResources().getColor(R.color.CG));
           btnAcc.setBackground(null);
           btnAcc.setAlpha(0.6f);
           btnAcc.setTextColor(getResources().getColor(R.color.CG));
           btnHetong.setBackground(null);
           btnHetong.setAlpha(0.6f);
           btnHetong.setTextColor(getResources().getColor(R.color.CG));
       }else {
           btnSms.setText("已完成");
           btnReal.setText("已完成");
           btnAcc.setText("已完成");
           btnHetong.setText("已完成");
           btnBank.setText("已完成");
           btnSms.setBackground(null);
           btnSms.setAlpha(0.6f);
           btnSms.setTextColor(getResources().getColor(R.color.CG));
           btnReal.setBackground(null);
           btnReal.setAlpha(0.6f);
           btnReal.setTextColor(getResources().getColor(R.color.CG));
           btnAcc.setBackground(null);
           btnAcc.setAlpha(0.6f);
           btnAcc.setTextColor(getResources().getColor(R.color.CG));
           btnHetong.setBackground(null);
           btnHetong.setAlpha(0.6f);
           btnHetong.setTextColor(getResources().getColor(R.color.CG));
           btnBank.setBackground(null);
           btnBank.setAlpha(0.6f);
           btnBank.setTextColor(getResources().getColor(R.color.CG));
       }
    }

    /**
     * Each call initializes RPSDK again before starting it with the given token; the listener's
     * branches below handle the outcome.
     */
    public void startRealNameVerify(String token){
        RPSDK.initialize(this);
        RPSDK.start(token, ContractMainActivity.this,
                new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
                        // A pass sets authStatus to 1 and a fail sets it to 0; each opens
                        // PersonRealNameResultActivity with is_verify set to 1 or -1. Other
                        // outcomes leave authStatus as it was. When that screen closes, onResume
                        // requests both statuses again.
                        if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                            authStatus = 1;
                            Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
                            Bundle bundle = new Bundle();
                            // is_verify is stored as a short, so the reader must use getShort.
                            bundle.putShort( "is_verify",(short) 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                            authStatus = 0;
                            Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putShort( "is_verify",(short) -1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                            // 用户未进行认证
                        } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                            //监测结果尚未明确
                        } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                            //系统出现异常
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (! isLogin()) {
            finish();
            // Returning here keeps the presenter from being called after finish.
            return;
        }
        // The buttons stay disabled until a status answer arrives, so a request that never answers
        // leaves them all off.
        btnSms.setEnabled(false);
        btnReal.setEnabled(false);
        btnBank.setEnabled(false);
        btnAcc.setEnabled(false);
        btnHetong.setEnabled(false);
        btnRealName.setEnabled(false);
        btnGuanLian.setEnabled(false);

        presenter.getSign(AppPreferences.getCurrentMobile());
        presenter.getRealName();
    }

    @Override
    public void createPresenter() {
        // daoSession and eventBus are inherited from BaseActivity.
        presenter=new ContractMainPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initViews() {
        setHeadTitle("签约");
        // The header text view gets the guide label, and setOnclick opens the guide page for it.
        ibSetting.setVisibility(View.VISIBLE);
        ibSetting.setText("操作指引");

        // The listener is set once here; the first load comes from onResume, not from here.
        initRefreshLayout();
    }

    @OnClick({R.id.acp_btn_sms,R.id.acp_btn_real,R.id.acp_btn_bank,R.id.acp_btn_acc,R.id.acp_btn_hetong,R.id.acp_btn_realname,R.id.acp_btn_guanlian,R.id.common_head_tv_setting})
    protected void setOnclick(View v) {
        switch (v.getId()){

            // Every case below except the guide link and the realname button needs authStatus to
            // be 1.
            case R.id.acp_btn_bank:
                if (authStatus!=1){
                    showToast("请您先实名认证");
                    return;
                }
                ContractBindCardActivity.start(this);
                break;

            case R.id.acp_btn_sms:
                if (authStatus!=1){
                    showToast("请您先实名认证");
                    return;
                }
                ContractRegActivity.start(this);
                break;

            case R.id.acp_btn_acc:
                if (authStatus!=1){
                    showToast("请您先实名认证");
                    return;
                }

                presenter.getSignAgreement(AppPreferences.getCurrentMobile());
                break;

            case R.id.acp_btn_real:
                if (authStatus!=1){
                    showToast("请您先实名认证");
                    return;
                }

                ContractRealNameActivity.start(this);
                break;

            case R.id.common_head_tv_setting:
                // The guide page opens with no authStatus check.
                ContractSignAcctAgreementActivity.start(this,UrlUtils.getContractGuideUrl(),"签约说明");
                break;

            case R.id.acp_btn_hetong:
                if (authStatus!=1){
                    showToast("请您先实名认证");
                    return;
                }
                presenter.getAgreement(AppPreferences.getCurrentMobile());
                break;

            case R.id.acp_btn_guanlian:
                if (authStatus!=1){
                    showToast("请您先实名认证");
                    return;
                }
                PersonRelateActivity.start(this);
                break;

            case R.id.acp_btn_realname:
                // -1 shows rejectCause, 1 opens the result screen and 0 requests a face token. Any
                // other value falls through and does nothing.
                if (authStatus==-1){
                    showToast(rejectCause);
                    return;
                }

                if (authStatus==1){
                    PersonRealNameResultActivity.start(this);
                    return;
                }

                if (authStatus==0){
                    presenter.getFaceToken();
                }


                break;
        }
    }

    /**
     * 获取签署合同连接
     * @param result url
     */
    public void onSignContract(AjaxResultDto<String> result){
        // Data is the contract URL, which opens in the web page activity.
        ContractSignAcctAgreementActivity.start(this, result.Data, "签署合同");
    }

    /**
     * A null argument is ignored, and authStatus keeps its value. Status -1 is checked in its own
     * if, outside the chain below. Status 1 marks the realname button done with alpha 1, unlike
     * the 0.6 used in updateButtonStates, and enables btnGuanLian.
     */
    public void onRealNameResult(RealNameDto realName){
        if(realName!=null) {
            int status = realName.CardAuditStatus;//认证状态
            if (status == -1) {
                btnRealName.setText("未完善");
                btnRealName.setEnabled(true);
                rejectCause=realName.RejectCause;
            }

            if (status == 0) {
                btnRealName.setText("未完善");               //未完善
                btnRealName.setEnabled(true);

            } else if (status == 1) {
                btnRealName.setText("已完成");
                btnRealName.setEnabled(false);

                btnGuanLian.setEnabled(true);

                btnRealName.setBackground(null);
                btnRealName.setAlpha(1f);
                btnRealName.setTextColor(getResources().getColor(R.color.CG));
            }

            // Copied after the UI updates, whatever its value. A value other than -1, 0 or 1
            // blocks every gated step and makes the realname tap do nothing.
            authStatus=realName.CardAuditStatus;//1实名认证成功 -1:审核不通过  !=1无法点击其它按钮
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_progress;
    }

}
