/*
 * Fetches the invite code for the current mobile number and claims a reward after a completed
 * share, handing each server reply back to ShareAppActivity. The activity's initData calls
 * loadShareData, and its share listener calls requestGiftShare. Both build an HttpRequest with the
 * activity as context and pass it to an API caller, whose callback then updates the activity.
 */
package com.drarizo.module.mine.share;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CloudShareRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ShareAppPresenter extends ComponentHolder {
    /**
     * Held for the presenter's lifetime; both callbacks call back into it for display.
     */
    private ShareAppActivity activity;

    public ShareAppPresenter(ShareAppActivity activity,
                             DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        // daoSession and eventBus are fields inherited from ComponentHolder.
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadShareData() {
        HashMap<String, Object> bodyParameter = new HashMap<>();
        bodyParameter.put("Mobile", AppPreferences.getCurrentMobile());
        String url = AppPreferences.getCurrentMobile();
        // The parity value is computed over the current mobile number, the same value sent as
        // Mobile, so both must come from one read of AppPreferences.
        HttpRequest httpRequest = new HttpRequest(shareDataCallback, activity, BaseApplication.getServiceLocatorUrl(), bodyParameter, null, "/MobilePerson/GetShareAppData", KeyParityUtil.computeParity("mobile", url), ShareAppDto.class, true, false, false);
        new PersonApiCaller(httpRequest).callGetShareAppData();
    }

    private HttpRequest.ResponseCallback<ShareAppDto> shareDataCallback = new HttpRequest.ResponseCallback<ShareAppDto>() {
        @Override
        public void onSuccess(ShareAppDto shareAppDto) {
            // A null DTO here makes the activity show an error and finish.
            activity.showShareCode(shareAppDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * 分享成功后领取积分奖励
     */
    public void requestGiftShare() {
        HashMap<String, Object> bodyParameter = new HashMap<>();
        bodyParameter.put("personID", AppPreferences.getPersonId());

        // Unlike loadShareData, this request passes "-1" in the parity position and expects an
        // AjaxResultDto.
        HttpRequest httpRequest = new HttpRequest(giftCallback, activity, BaseApplication.getServiceLocatorUrl(), bodyParameter, null, "/CloudShare/GiftShareApp", "-1", AjaxResultDto.class, false, true, false);
        new CloudShareRequest(httpRequest).giftShareApp();
    }

    private HttpRequest.ResponseCallback giftCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> response) {
            // Code 1 counts as a granted reward and shows the server message as a success; any
            // other code shows it as a failure.
            if (response.Code == 1) {
                activity.showSuccess(response.Message);
            } else {
                //领取积分失败
                activity.showFail(response.Message);
            }
        }

        // Network errors on the reward request are shown to the user as a toast.
        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
}
