/*
 * Fetches one withdrawal application by id for RedPackDetail1Activity. The id goes into a
 * single-entry parameter map and the response is parsed as a PageWithdrawApplyDto. The callback
 * then passes it to showDetail, or shows the error message as a toast.
 */
package com.drarizo.module.mine.redpack.detail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageWithdrawApplyDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.WithdrawApplyRequest;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RedPackDetail1Presenter extends ComponentHolder {

    RedPackDetail1Activity activity;

    public RedPackDetail1Presenter(RedPackDetail1Activity activity, DaoSession daoSession, EventBus eventBus){
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadWithdrawApply(long pkid){
        HashMap<String, Object> params=new HashMap<String, Object>(1);
        // The id is sent as the value of the "id" key after MoneyUtils.toStringValue converts it.
        params.put("id", MoneyUtils.toStringValue(pkid));

        HttpRequest request = new HttpRequest(
                callback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/WithdrawApply/GetWithdrawApply",
                "-1",
                 PageWithdrawApplyDto.class,
                true, true, false);

        WithdrawApplyRequest req = new WithdrawApplyRequest(request);
        // WithdrawApplyRequest.getRedPacket sends the request built above.
        req.getRedPacket();
    }

    private HttpRequest.ResponseCallback callback =new HttpRequest.ResponseCallback<PageWithdrawApplyDto>() {
        @Override
        public void onSuccess(PageWithdrawApplyDto r) {
            activity.showDetail(r);
        }

        @Override
        public void onError(ApiError error) {
            // A failure only shows a toast, and the detail fields are left unfilled.
            activity.showInfoToast(error.getErrorMessage());
        }
    };
}
