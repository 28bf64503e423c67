/*
 * Agreement gate in front of CloudHealthCheckActivity: the user can read the service terms,
 * decline and leave, or agree. Agreeing sends a real-name lookup for the current mobile number.
 * When the response carries a non-empty CardNO, the hub screen opens with that number and this
 * screen closes; otherwise a prompt is shown and the user stays here.
 */
package com.drarizo.module.cloud.healthcheck;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.RealNameDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.About.HealthServiceActivity;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public class CloudHealthCheckAgreeActivity extends BaseActivity {
    /**
     * Handles the lookup sent by loadRealName; only a non-null response with a non-blank CardNO
     * moves on.
     */
    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto response) {
            if (response!=null && response.CardNO!=null && !response.CardNO.equalsIgnoreCase("") && !response.CardNO.equalsIgnoreCase(null)){
                // Passing the number through startWithCardNo sets the hub's static cardNo, so the
                // hub skips its own real-name request.
                CloudHealthCheckActivity.startWithCardNo(CloudHealthCheckAgreeActivity.this, response.CardNO);
                finish();
            }
            else
                showInfoToast("请您先实名认证");
        }

        // A failed lookup leaves the user on this screen with a toast so they can try again.
        @Override
        public void onError(ApiError error) {
            showInfoToast(error.getMessage());
        }
    };

    public static void start(Context c) {
        Intent i = new Intent(c, CloudHealthCheckAgreeActivity.class);
        c.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_check_agree;
    }
    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }
    /**
     * The request key is "Mobile". The extra string argument is a parity value that KeyParityUtil
     * computes from the key "mobile" and the same number.
     */
    private void loadRealName() {

        Map<String, Object> options = new HashMap<>();
        options.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(realNameCallback, this,
                BaseApplication.getServiceLocatorUrl(), options, null, "/MobilePerson/GetRealName",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                RealNameDto.class, false, true, false);
        PersonApiCaller caller = new PersonApiCaller(request);
        caller.callGetRealName();
    }


    /**
     * Switches on the clicked view's id; these three ids match the bindings in the view-binding
     * class.
     */
    @OnClick({R.id.fh_tv_health_doc,R.id.fh_tv_health_no_agree, R.id.fh_tv_health_agree})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.fh_tv_health_doc://使用协议
                HealthServiceActivity.start(CloudHealthCheckAgreeActivity.this);
                break;
            case R.id.fh_tv_health_no_agree://不同意退出
               finish();

                break;
            case R.id.fh_tv_health_agree://同意进入
                // This only runs the real-name lookup that gates entry.
                loadRealName();

                break;
        }
    }

}
