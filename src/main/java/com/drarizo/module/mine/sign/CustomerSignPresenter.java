/*
 * Sends sign-in requests for the person stored in preferences and routes each reply to whichever
 * of two sign-in screens built the presenter. Each constructor sets one screen field plus screen,
 * the common base that hosts requests and shows error toasts. Callbacks test signActivity first
 * and otherwise use activity. loadSignItems asks for the person's sign items, and addSign posts
 * one sign-in for a day with a repair flag, whose callback hands that flag back to the screen.
 * Both requests go to the service locator URL through a SignPresenter wrapping an HttpRequest.
 */
package com.drarizo.module.mine.sign;

import android.os.Build;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Sign;
import com.drarizo.bean.SignItemDto;
import com.drarizo.bean.SignRecords;
import com.drarizo.bean.SignResultDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.api.SignPresenter;
import com.drarizo.services.requestparams.SignParams;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CustomerSignPresenter extends ComponentHolder {
    /**
     * Set by the newer screen's constructor; it stays null when the older screen built this
     * presenter.
     */
    private CustomerSignNewActivity activity;
    /** Set instead of activity when the older sign-in screen made this presenter. */
    private CustomerSignActivity signActivity;
    /** The screen that made this presenter: it hosts the requests and shows their errors. */
    private BaseActivity screen;

    /**
     * Leaves signActivity null, so every callback falls through to this screen's methods; the DAO
     * session and event bus arguments are not stored.
     */
    public CustomerSignPresenter(CustomerSignNewActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.screen = activity;
    }

    /**
     * One callback shared by every loadSignItems call. It checks signActivity when the reply
     * arrives, so the items reach the older screen if that one built the presenter and the newer
     * one otherwise.
     */
    private HttpRequest.ResponseCallback<SignItemDto[]> itemsCallback = new HttpRequest.ResponseCallback<SignItemDto[]>() {
        @Override
        public void onSuccess(SignItemDto[] signItemDtos) {
            if (signActivity != null) {
                signActivity.bindSignItems(signItemDtos);
            } else {
                activity.showSignItems(signItemDtos);
            }
        }

        @Override
        public void onError(ApiError error) {
            screen.showInfoToast(error.getMessage());
        }
    };

    /**
     * The request map has a single key, SignEntityID, carrying the person id from preferences.
     */
    public void loadSignItems() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("SignEntityID", AppPreferences.getPersonId());
        // Uses the same URL, "-1" argument and flags as addSign; the reply is parsed as a
        // SignItemDto array.
        HttpRequest request = new HttpRequest(itemsCallback, screen,
                BaseApplication.getServiceLocatorUrl(), map, null, "/Sign/GetSignItemDtoList",
                "-1", SignItemDto[].class, true, true, false);
        SignPresenter signRequest = new SignPresenter(request);
        signRequest.getSignItemDto();
    }

    /**
     * Made per addSign call, so each result reports the isRepair value of its own call.
     */
    private HttpRequest.ResponseCallback<SignResultDto> signCallback(final short isRepair) {
        return new HttpRequest.ResponseCallback<SignResultDto>() {
            @Override
            public void onSuccess(SignResultDto signResultDto) {
                if (signActivity != null) {
                    signActivity.updateSignResult(signResultDto, isRepair);
                } else {
                    activity.onSignResult(signResultDto, isRepair);
                }
            }

            @Override
            public void onError(ApiError error) {
                screen.showInfoToast(error.toString());
                screen.showInfoToast(error.getMessage());
            }
        };
    }

    /**
     * For the older sign-in screen: the sign items go to its bindSignItems and each sign-in's
     * result to its updateSignResult.
     */
    public CustomerSignPresenter(CustomerSignActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.signActivity = activity;
        this.screen = activity;
    }

    /**
     * Sends one SignParams body holding the sign (person id, mobile, day) and its record (device
     * model, repair flag). For example, addSign(5, (short) 1) sends SignDay 5 with IsRepair 1, and
     * the reply reaches the screen as updateSignResult(dto, 1) or onSignResult(dto, 1).
     */
    public void addSign(int signDay, short isRepair) {
        SignParams item = new SignParams();

        Sign sign = new Sign();
        sign.SignEntityID = AppPreferences.getPersonId();
        sign.SignMobile = AppPreferences.getCurrentMobile();
        sign.SignDay = signDay;
        SignRecords signRecords = new SignRecords();
        signRecords.SignDevice = Build.MODEL;
        signRecords.IsRepair = isRepair;

        item.sign = sign;
        item.signRecords = signRecords;
        // A fresh callback is made for each call; a shared one could not tell which isRepair value
        // its reply belongs to.
        HttpRequest request = new HttpRequest(signCallback(isRepair), screen,
                BaseApplication.getServiceLocatorUrl(), item, null, "/Sign/AddSignNew",
                "-1", SignResultDto.class, true, true, false);
        SignPresenter signRequest = new SignPresenter(request);
        signRequest.addSign();
    }
}
