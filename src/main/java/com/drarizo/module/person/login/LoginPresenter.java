/*
 * Signs a user in on LoginActivity by password or by WeChat OpenID, then sets up the session once
 * a token is in hand. Either login callback stores the TokenBean through UserManager2, sets the
 * login and refresh-head flags in AppPreferences, and chains into getPersonByMobile. The person
 * callback saves the person ids, registers push device tokens, reloads drug boxes into the local
 * greenDAO store, posts refresh events on the shared EventBus, and then opens the screen chosen by
 * loginType. Each step starts only from the previous step's success callback, so the order is
 * token, then person, then device token, drug boxes and navigation.
 */
package com.drarizo.module.person.login;

import com.drarizo.utils.KeyParityUtil;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.drarizo.R;
import com.drarizo.api.DeviceTokenRequest;
import com.drarizo.api.DrugBoxPresenter;
import com.drarizo.api.HttpRequestRunner;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.DeviceToken;
import com.drarizo.bean.DrugBox;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.TokenBean;
import com.drarizo.bean.TokenError;
import com.drarizo.component.service.DaemonService;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.event.message.RefreshDataEvent;
import com.drarizo.event.model.RefreshEvent;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.Auction.MyAuctionActivity;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.UserManager2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;

import retrofit2.HttpException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter extends BaseDependencies {

    /**
     * Used only by the device-token callback's logs.
     */
    private static final String TAG = "com.drarizo.module.person.login.a";

    private LoginActivity activity;
    /**
     * Picks the screen opened after a full login: 100 opens SecKillActivity, 200 AuctionActivity,
     * 300 MyAuctionActivity, and any other value, including the default 0, MainActivity.
     */
    private int loginType = 0;

    /**
     * daoSession and eventBus are fields inherited from BaseDependencies; they must be set here
     * because the drug-box and person callbacks read them.
     */
    public LoginPresenter(LoginActivity activity, DaoSession daoSession,
                          EventBus eventBus, int loginType) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
        this.loginType = loginType;
    }

    /**
     * The service URL and the parity value are both derived from the same mobile number, and the
     * key spellings, including the capitalised "Password", are sent exactly as written; the reply
     * goes to passwordLoginCallback.
     */
    public void loginByPassword(String mobile, String password, String grantType) {
        Map<String, Object> body = new HashMap<>(3);
        body.put("grant_type", grantType);
        body.put("username", mobile);
        body.put("Password", password);
        HttpRequest apiRequest = new HttpRequest(passwordLoginCallback, activity, BaseApplication.buildServiceUrl(mobile), body, null,
                "/Token", KeyParityUtil.computeParity("mobile", mobile),
                TokenBean.class, true, false, false);
        new HttpRequestRunner(apiRequest).getToken();
    }

    /**
     * On success the userName carried by the token, not the number the user typed, drives every
     * later lookup and the analytics sign-in.
     */
    private HttpRequest.ResponseCallback<TokenBean> passwordLoginCallback
            = new HttpRequest.ResponseCallback<TokenBean>() {
        @Override
        public void onSuccess(TokenBean tokenBean) {
            UserManager2.saveToken(tokenBean);
            AppPreferences.setLogin(true);
            AppPreferences.setCurrentMobile(tokenBean.userName);
            AppPreferences.setRefreshHeadUrlWithHomePage(true);
            AppPreferences.setRefreshHeadUrlWithCategoryPage(true);
            AppPreferences.setRefreshHeadUrlWithMyPage(true);
            // Login is only half done here: person id, push registration and navigation all wait
            // for the person lookup's reply.
            getPersonByMobile(tokenBean.userName);

            // Runs right after the lookup is issued, so the analytics sign-in is recorded even if
            // the person lookup later fails.
            MobclickAgent.onProfileSignIn(tokenBean.userName);
        }

        @Override
        public void onFailure(ApiError error) {
            Throwable throwable = error.getCause();
            // Only an HTTP 400 is read as a TokenError JSON body; any other status code and any
            // non-HTTP cause, such as a dropped connection, fall to the generic network-error
            // toast.
            if (throwable instanceof HttpException) {
                if (((HttpException) throwable).code() == 400) {
                    try {
                        String errorStr = ((HttpException) throwable).response().errorBody().string();
                        TokenError tokenError = BaseApplication.sharedHelper.fromJson(errorStr, TokenError.class);
                        // Descriptions that start with this exact wrapped server message are
                        // dropped, so the user sees no toast at all; a failure to read the body is
                        // also silent.
                        if (!tokenError.error_description.startsWith("{\"Message\":\"出现错误。\"}")) {
                            activity.showToast(tokenError.error_description);
                        }
                    } catch (IOException e) {
                    }
                } else {
                    activity.showToast(activity.getString(R.string.system_net_error));
                }
            } else {
                activity.showToast(activity.getString(R.string.system_net_error));
            }
        }
    };


    /**
     * The caller's parameters are sent unchanged; the reply is an AjaxResultDto whose Code picks
     * the branch in wxLoginCallback.
     */
    public void loginByWx(HashMap<String, Object> loginParams) {
        HttpRequest apiRequest = new HttpRequest(wxLoginCallback, activity, BaseApplication.buildCachedServiceUrl(), loginParams,
                null, "/Wx/GetByOpenID", "-1",
                AjaxResultDto.class, true, false, false);
        new HttpRequestRunner(apiRequest).getByOpenId();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto<TokenBean>> wxLoginCallback
            = new HttpRequest.ResponseCallback<AjaxResultDto<TokenBean>>() {
        @Override
        public void onSuccess(AjaxResultDto<TokenBean> loginResult) {
            if (loginResult != null) {
                TokenBean tokenBean = loginResult.Data;
                // Code 100 hands the whole result back to the activity instead of logging in here,
                // 200 logs in exactly as the password path does, and any other code shows the
                // server Message; a null result does nothing.
                if (loginResult.Code == 100) {
                    activity.onTokenResult(loginResult);
                }else if (loginResult.Code == 200) {
                    UserManager2.saveToken(tokenBean);
                    AppPreferences.setLogin(true);
                    AppPreferences.setCurrentMobile(tokenBean.userName);
                    AppPreferences.setRefreshHeadUrlWithHomePage(true);
                    AppPreferences.setRefreshHeadUrlWithCategoryPage(true);
                    AppPreferences.setRefreshHeadUrlWithMyPage(true);
                    getPersonByMobile(tokenBean.userName);

                    MobclickAgent.onProfileSignIn(tokenBean.userName);
                }  else {
                    activity.showToast(loginResult.Message);
                }
            }
        }

        @Override
        public void onFailure(ApiError error) {
            // Same handling as the password login: 400 bodies are parsed for a description,
            // everything else shows the network-error toast.
            Throwable throwable = error.getCause();
            if (throwable instanceof HttpException) {
                if (((HttpException) throwable).code() == 400) {
                    try {
                        String errorStr = ((HttpException) throwable).response().errorBody().string();
                        TokenError tokenError = BaseApplication.sharedHelper.fromJson(errorStr, TokenError.class);
                        if (!tokenError.error_description.startsWith("{\"Message\":\"出现错误。\"}")) {
                            activity.showToast(tokenError.error_description);
                        }
                    } catch (IOException e) {
                    }
                } else {
                    activity.showToast(activity.getString(R.string.system_net_error));
                }
            } else {
                activity.showToast(activity.getString(R.string.system_net_error));
            }
        }
    };

    /**
     * Fetches the person record for the logged-in user; the result decides the person id that
     * later requests depend on.
     */
    private void getPersonByMobile(String mobile) {
        Map<String, Object> body = new HashMap<>(1);
        body.put("mobile", mobile);
        HttpRequest apiRequest = new HttpRequest(personCallback, activity, BaseApplication.buildCachedServiceUrl(), body,
                null, "/MobilePerson/GetByMobile",
                KeyParityUtil.computeParity("mobile", mobile), MobilePersonDto.class, true, true, false);
        new MobilePersonRequest(apiRequest).getByMobile();
    }

    private HttpRequest.ResponseCallback<MobilePersonDto> personCallback
            = new HttpRequest.ResponseCallback<MobilePersonDto>() {
        @Override
        public void onSuccess(MobilePersonDto person) {
            // Must be saved before loadDrugBoxes runs, because loadDrugBoxes reads the person id
            // back from AppPreferences rather than taking it as an argument.
            AppPreferences.setPersonId(Long.valueOf(person.PersonID));
            AppPreferences.setDesPersonId(person.DESPersonID);

            // Only when IsAppFirstUsed equals 1 is the first-login bonus stored and announced on
            // the bus.
            if(person.IsAppFirstUsed==1){
                AppPreferences.setFirstLoginGiveKangGuo(FormatUtils.formatDouble(person.KGLoginGive));
                eventBus.post(new NavigationEvent("firstlogin_give_kangguo"));
            }

            registerDeviceToken(Long.valueOf(person.PersonID));
            loadDrugBoxes();
            eventBus.post(new NavigationEvent("get_cart_num"));
            eventBus.post(new RefreshEvent("refush_guess_like"));
            eventBus.post(new RefreshDataEvent("refush_data"));

            // Runs after the device-token and drug-box requests have been issued; it finishes this
            // activity, so their callbacks may arrive after the login screen is gone.
            navigateAfterLogin();
        }

        // If the person lookup fails, the token stays saved, the user is marked logged out, a
        // network error is shown, and no navigation happens.
        @Override
        public void onFailure(ApiError error) {
            AppPreferences.setLogin(false);
            activity.showToast(activity.getString(R.string.system_net_error));
        }
    };

    /**
     * If both the Umeng and JPush registration ids are empty, it only starts Umeng registration
     * and broadcasts UPDATE_STATUS on either outcome, without sending anything to the server;
     * otherwise it posts both ids, one of which may be empty, to /DeviceToken/Insert.
     */
    private void registerDeviceToken(long personId) {
        String UmId = BaseApplication.pushAgent.getRegistrationId();
        String JgId = JPushInterface.getRegistrationID(activity);
        if (UmId.equalsIgnoreCase("") && JgId.equalsIgnoreCase("")) {
            BaseApplication.pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    activity.sendBroadcast(new Intent("com.drarizo.action.UPDATE_STATUS"));
                }

                @Override
                public void onFailure(String s, String s1) {
                    activity.sendBroadcast(new Intent("com.drarizo.action.UPDATE_STATUS"));
                }
            });
        } else {
            DeviceToken deviceToken = new DeviceToken();
            deviceToken.MobilePersonID = personId;
            deviceToken.UmDeviceToken = UmId;
            deviceToken.JgDeviceToken = JgId;
            HttpRequest apiRequest = new HttpRequest(deviceTokenCallback, activity, BaseApplication.buildCachedServiceUrl(), deviceToken,
                    null, "/DeviceToken/Insert", "-1", String.class, false, true, false);
            new DeviceTokenRequest(apiRequest).insert();
        }
    }

    //注册设备
    private HttpRequest.ResponseCallback<String> deviceTokenCallback
            = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String string) {
            // The insert result is only logged; login proceeds whatever it returns.
            Log.i(TAG, "saveDeviceToken result:" + string);
        }

        @Override
        public void onFailure(ApiError error) {
            Log.e(TAG, "saveDeviceToken result:" + error.getErrorMessage());
        }
    };

    /**
     * The person id comes from AppPreferences, so this only sends the right id after
     * personCallback has stored it.
     */
    public void loadDrugBoxes() {
        Map<String, Object> body = new HashMap<>(1);
        body.put("personID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        HttpRequest apiRequest = new HttpRequest(drugBoxCallback, activity, BaseApplication.buildCachedServiceUrl(), body,
                null, "/DrugBox/GetEntityList", "-1",
                DrugBox[].class, false, true, false);
        new DrugBoxPresenter(apiRequest).getAll();
    }

    private HttpRequest.ResponseCallback<DrugBox[]> drugBoxCallback
            = new HttpRequest.ResponseCallback<DrugBox[]>() {
        // Replaces the local drug boxes with the server's list: alarms for the old rows are
        // cancelled first, because their DrugBoxIDs can be read only before the delete; then every
        // row is deleted and the new list is inserted. An empty array leaves the store empty and
        // all old alarms cancelled.
        @Override
        public void onSuccess(DrugBox[] drugBoxes) {
            //处理本地已有的药盒
            List<DrugBox> oldList = DrugBoxRepository.loadAllDrugBoxes(daoSession);
            if (oldList.size() > 0) {
                for (DrugBox drugBox : oldList) {
                    AlarmScheduler.cancelAlarm(activity, (int) drugBox.DrugBoxID);
                }
            }
            //清空本地药盒后保存新数据
            DrugBoxRepository.deleteAllDrugBoxes(daoSession);
            List<DrugBox> newDrugbox = Arrays.asList(drugBoxes);
            if (newDrugbox.size() > 0) {
                DrugBoxRepository.insertDrugBoxes(daoSession, eventBus, newDrugbox);
            }
            // From Android 8.0 (API 26) on, background apps must use startForegroundService, so
            // the daemon is started that way there and with startService on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(new Intent(activity, DaemonService.class));
            } else {
                activity.startService(new Intent(activity, DaemonService.class));
            }
        }

        // A failed fetch leaves the local boxes and their alarms as they were and does not start
        // DaemonService.
        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * Every branch opens its screen and then finishes the login activity, so Back does not return
     * to login.
     */
    private void navigateAfterLogin() {
        switch (loginType) {
            case 100:
                SecKillActivity.start(activity);
                activity.finish();
                break;
            case 200:
                AuctionActivity.start(activity);
                activity.finish();
                break;
            case 300:
                MyAuctionActivity.start(activity);
                activity.finish();
                break;
            default:
                MainActivity.start(activity);
                activity.finish();
                break;
        }
    }

}
