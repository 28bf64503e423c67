package com.drarizo.module.mine.myfirend.myrqcode;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.RQCodeDataDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the data behind the signed-in person's own code and passes the reply to
 * MyRQCodeActivity. loadRQCode sends the person ID to the person-code endpoint through
 * PersonApiCaller. Success goes to showRQCode, which checks the result code itself, and an error
 * shows the ApiError message as a toast.
 */
public class MyRQCodePresenter extends ComponentHolder {

    /**
     * Every reply, whatever its result code, goes to showRQCode, which decides between showing the
     * code and showing the server's message.
     */
    private HttpRequest.ResponseCallback<BaseResult<RQCodeDataDto>> resultCallback = new HttpRequest.ResponseCallback<BaseResult<RQCodeDataDto>>(){

        @Override
        public void onSuccess(BaseResult<RQCodeDataDto> data) {
            activity.showRQCode(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    private MyRQCodeActivity activity;

    public MyRQCodePresenter(MyRQCodeActivity activity, DaoSession daoSession, EventBus eventBus){
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadRQCode(){
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        // In the argument position where the friend presenters pass "-1", this call passes a value
        // from KeyParityUtil.computeParity, built from the "mobilepersonid" label and the person
        // ID formatted by MoneyUtils.
        HttpRequest httpRequest = new HttpRequest(resultCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetPersonCodeData",
                KeyParityUtil.computeParity("mobilepersonid", MoneyUtils.format(AppPreferences.getPersonId())), BaseResult.class, true, true, false);
        PersonApiCaller personApiCaller = new PersonApiCaller(httpRequest);
        personApiCaller.callGetRQCodeData();
    }
}
