/*
 * Claims the birthday gift for the stored person. requestBirthdayGift posts the person id to the
 * gift endpoint. The callback toasts the server message, and on Code 0 it saves the returned value
 * as the birthday time and closes the activity after a two-second pause.
 */
package com.drarizo.module.person.birthday;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.api.KangGuoGiftRecordsPresenter;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class BirthdayPresenter extends ComponentHolder{

    private BirthdayActivity activity;

    public BirthdayPresenter(BirthdayActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void requestBirthdayGift() {
        HashMap<String, Object> postValue = new HashMap<>( 1 );
        // personid is posted as read from AppPreferences. The order requests instead pass it through
        // MoneyUtils.format.
        postValue.put( "personid", AppPreferences.getPersonId() );
        // The parity argument is "-1", as in the requests that are not tied to a mobile or
        // customer number.
        HttpRequest httpRequest = new HttpRequest( giftCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValue,
                null,
                "/KangGuoGiftRecords/GiftBirthdayKangGuo",
                "-1",
                AjaxResultDto.class,
                true,
                true,
                false );
        new KangGuoGiftRecordsPresenter(httpRequest).giftBirthdayKangGuo();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto<String>> giftCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> ajaxResultDto) {
            // The message is toasted whatever the Code is; only Code 0 stores Data through
            // setBirthdayTime and schedules the close.
            activity.showInfoToast(ajaxResultDto.Message);
            if(ajaxResultDto.Code == 0) {
                AppPreferences.setBirthdayTime(ajaxResultDto.Data);
                // The two-second sleep runs inside the Runnable given to AsyncExecutor.submit2, so
                // the toast is visible before the screen closes. An interrupted sleep is ignored,
                // and finish still runs.
                AsyncExecutor.submit2( new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {

                        }
                        activity.finish();
                    }
                });

            }
        }

        // A failed request makes no toast and no state change here; the screen stays open, and the
        // button can be pressed again.
        @Override
        public void onError(ApiError error) {

        }
    };
}
