/*
 * Health-check hub screen with seven entries; each opens CloudHospitalActivity on a web page built
 * from the user's card number and mobile number. The card number lives in the static cardNo. It is
 * filled by startWithCardNo or, while still empty, by the presenter's real-name response in
 * onRealNameLoaded. The relate flags come from onRelateCustomerLoaded and gate only the exchange
 * entry. While cardNo is empty, every entry shows the real-name prompt instead of a page. A
 * real-name audit status other than 1 closes the screen after a short delay.
 */
package com.drarizo.module.cloud.healthcheck;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.WebUrls;

public class CloudHealthCheckActivity extends BaseActivity {
    CloudHealthCheckPresenter presenter;
    /**
     * Stays -1 until onRealNameLoaded runs; only a value of 1 counts as passed.
     */
    int cardAuditStatus = -1;
    /**
     * Both stay -1 until the relate response arrives. A tap on the exchange entry before then, or
     * while either flag is not 1, shows relate_no.
     */
    int relateStatus = -1, isRelate = -1;
    /**
     * Static, so it outlives this activity and is shared by every instance. A value set by
     * startWithCardNo or an earlier real-name load is still present when start() opens a new
     * instance, which then skips loadRealName.
     */
    static String cardNo = "";
    /**
     * Holds the last URL built by setOnClick; each branch overwrites it before starting
     * CloudHospitalActivity.
     */
    String checkUrl = "";

    /**
     * Writes the static cardNo before launching, so the new instance's onResume sees it and does
     * not request the real name.
     */
    public static void startWithCardNo(Context context, String no) {
        Intent i = new Intent(context, CloudHealthCheckActivity.class);
        cardNo = no;
        context.startActivity(i);
    }


    @Override
    public void initView() {
        presenter = new CloudHealthCheckPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.clould_health_check));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_check;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish() does not return, so return here to skip the loads below after a failed login.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        // The relate flags reload on every resume, but the real-name request is only made while no
        // card number is known.
        presenter.loadRelateCustomer();
        if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
            presenter.loadRealName();
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, CloudHealthCheckActivity.class));
    }

    @OnClick({R.id.ahc_ll_checkorder, R.id.ahc_ll_ordersearch, R.id.ahc_ll_reportorder,
            R.id.ahc_ll_tips, R.id.ahc_ll_exchange, R.id.ahc_tv_hospital, R.id.ahc_tv_expert})
    protected void setOnClick(View view) {
        // In each branch, String.format fills the template's placeholders with cardNo first and
        // the current mobile number second.
        switch (view.getId()) {
            case R.id.ahc_tv_hospital:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
                    showInfoToast("请您先实名认证");
                else {
                    checkUrl = String.format(WebUrls.getHospitalUrl(), cardNo, AppPreferences.getCurrentMobile());
                    CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);
                }
                break;
            case R.id.ahc_tv_expert:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
                    showInfoToast("请您先实名认证");
                else {
                    checkUrl = String.format(WebUrls.getExpertUrl(), cardNo, AppPreferences.getCurrentMobile());
                    CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);
                }
                break;

            case R.id.ahc_ll_checkorder:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null)) {
                    Log.e("aaa", String.valueOf(cardNo));
                    showInfoToast("请您先实名认证");
                } else {
                    checkUrl = String.format(WebUrls.getCheckOrderUrl(), cardNo, AppPreferences.getCurrentMobile());
                    CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);
                }
                break;
            case R.id.ahc_ll_ordersearch:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
                    showInfoToast("请您先实名认证");
                else {
                    checkUrl = String.format(WebUrls.getOrderSearchUrl(), cardNo, AppPreferences.getCurrentMobile());
                    CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);

                }
                break;
            case R.id.ahc_ll_reportorder:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
                    showInfoToast("请您先实名认证");
                else {
                    checkUrl = String.format(WebUrls.getReportOrderUrl(), cardNo, AppPreferences.getCurrentMobile());
                    CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);
                }
                break;
            case R.id.ahc_ll_tips:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
                    showInfoToast("请您先实名认证");
                else {
                    checkUrl = String.format(WebUrls.getTipsUrl(), cardNo, AppPreferences.getCurrentMobile());
                    CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);
                }
                break;


            case R.id.ahc_ll_exchange:
                if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
                    showInfoToast("请您先实名认证");
                else {
                    //需已关联亲友
                    if (relateStatus == 1 && isRelate == 1) {
                        checkUrl = String.format(WebUrls.getExchangeUrl(), cardNo, AppPreferences.getCurrentMobile());
                        CloudHospitalActivity.start(CloudHealthCheckActivity.this, checkUrl);
                    } else {
                        showInfoToast(getString(R.string.relate_no));
                    }
                }
                break;

        }
    }

    /**
     * Presenter callback. RealCardNO only replaces an empty cardNo, so a number passed through
     * startWithCardNo takes precedence. The number is stored before the audit check, so it stays
     * set even when the screen is about to close.
     */
    public void onRealNameLoaded(RealNameDto realName) {
        if (realName == null) return;
        cardAuditStatus = realName.CardAuditStatus;
        if (cardNo == null || cardNo.equalsIgnoreCase("") || cardNo.equalsIgnoreCase(null))
            cardNo = realName.RealCardNO;
        if (cardAuditStatus != 1) {
            showInfoToast(getResources().getString(R.string.warn_no_realname));
            // The pause and finish() run on a pool thread from AsyncExecutor, so the warning toast
            // has about 2000 ms on screen before the activity closes.
            AsyncExecutor.submit2ChannelPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        showInfoToast("");
                    }
                    finish();
                }
            });
        }

    }

    /**
     * Copies the two relate flags without judging them; setOnClick checks them when the exchange
     * entry is tapped. A null response leaves the previous values.
     */
    public void onRelateCustomerLoaded(RelateCustomerDto customer) {
        if (customer == null) return;
        this.relateStatus = customer.RelateStatus;
        this.isRelate = customer.IsRelate;
    }

}
