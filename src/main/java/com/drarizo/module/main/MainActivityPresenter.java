/*
 * Sends the main screen's server requests and routes each reply back to MainActivity. Each load or
 * set method fills a parameter map or bean from AppPreferences, wraps it in an HttpRequest with
 * the cached service base URL, an endpoint path and a result type, and hands it to a request or
 * presenter object that issues the call. Replies arrive in one of the callback fields, which check
 * the result code and call a matching MainActivity method; most onError handlers do nothing. The
 * location pair is the one chain between methods: loadLocationVersion can trigger loadLocations,
 * which writes into the database through daoSession.
 */
package com.drarizo.module.main;

import com.drarizo.utils.KeyParityUtil;
import android.content.pm.PackageManager;
import android.util.Log;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.Location;
import com.drarizo.bean.MobilePerson;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.Notify;
import com.drarizo.bean.PasswordFile;
import com.drarizo.bean.PersonAssistance;
import com.drarizo.bean.ProudctGroupOrderBean;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.SignResultDto;
import com.drarizo.db.LocationRepository;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.request.LocationRequest;
import com.drarizo.api.NotifyCountTask;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.ProductGroupOrderPresenter;
import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.api.SignPresenter;
import com.drarizo.services.requestparams.ProductGroupOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivityPresenter {

    /**
     * Receives every successful result; the callbacks read this field when the reply arrives, not
     * when the request is built.
     */
    MainActivity activity;
    /**
     * Used only by locationsListener to store the downloaded locations.
     */
    DaoSession daoSession;
    EventBus eventBus;
    /**
     * Tag for the notify callback's debug log lines.
     */
    String logTag = "MainActivityPresenter";

    /**
     * All three collaborators come from the caller. The callback fields below are set by field
     * initializers, which run before this body, so every load method can use them right after
     * construction.
     */
    public MainActivityPresenter(MainActivity main, DaoSession session, EventBus eventBus) {
        this.activity = main;
        this.daoSession = session;
        this.eventBus = eventBus;
    }

    /**
     * Asks for the current person's cart count; cartNumListener shows it only when the reply code
     * is 1.
     */
    public void loadCartNum(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("personID",AppPreferences.getPersonId());

        // Plain BaseResult is enough here because cartNumListener reads the count from the
        // result's message.
        HttpRequest apiRequest = new HttpRequest(cartNumListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/ShoppingCart/GetCartNumForApp","-1",BaseResult.class,false,true,false);
        new ShoppingCartPresenter(apiRequest).getCartNum();
    }
    /**
     * Keys the query by the person id under SignEntityID; signListener hands the whole
     * SignResultDto to the activity.
     */
    public void loadSignStatus(){
        HashMap<String,Object> params = new HashMap();
        params.put("SignEntityID",AppPreferences.getPersonId());

        HttpRequest apiRequest = new HttpRequest(signListener,activity,BaseApplication.buildCachedServiceUrl(),params,null,"/Sign/GetIsShowSign","-1",SignResultDto.class,false, true, false);
        new SignPresenter(apiRequest).getIsShowSignResult();
    }
    /**
     * Takes no parameters and expects an array of every location; locationVersionListener calls it
     * when the server's version is newer than the stored one.
     */
    public void loadLocations(){
        HttpRequest apiRequest = new HttpRequest(locationsListener, activity,BaseApplication.buildCachedServiceUrl(),null,null,"/Location/GetAll","-1", Location[].class,false,false,false);
        new LocationRequest(apiRequest).getAll();
    }
    /**
     * The person-id requests pass "-1" in the argument slot before the result type. The
     * mobile-number endpoints pass KeyParityUtil.computeParity of the current mobile in that slot
     * instead.
     */
    public void loadLuckyBagStatus(){
        HashMap<String,Object> params = new HashMap();
        params.put("Mobile",AppPreferences.getCurrentMobile());
        String mobile = AppPreferences.getCurrentMobile();
        HttpRequest apiRequest = new HttpRequest(luckyBagStatusListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/MobilePerson/GetLuckyBagStatus", KeyParityUtil.computeParity("mobile",mobile), MobilePersonDto.class,false, true, false);
        new MobilePersonRequest(apiRequest).getLuckyBagStatus();
    }
    /**
     * The person id goes through FormatUtils.format here, while loadCartNum and loadNotify put it
     * in raw.
     */
    public void loadGroupOrders(){

        HashMap<String,Object> params = new HashMap();
        params.put("personID", FormatUtils.format(AppPreferences.getPersonId()));

        HttpRequest request = new HttpRequest(groupOrdersListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/ProductGroupOrder/GetEntityListByPersonID","-1", BaseResult.class,false,true,false);
        new ProductGroupOrderPresenter(request).getProductGroupOrderList();

    }
    /**
     * Same mobile-keyed pattern as loadLuckyBagStatus; the RealNameDto reply goes to the activity
     * without a code check.
     */
    public void loadRealName(){
        HashMap<String,Object> params = new HashMap();
        params.put("Mobile",AppPreferences.getCurrentMobile());
        String mobile = AppPreferences.getCurrentMobile();
        HttpRequest apiRequest = new HttpRequest(realNameListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile",mobile), RealNameDto.class,false, true, false);
        new MobilePersonRequest(apiRequest).getRealName();
    }
    /**
     * Keyed by userID. notifyListener shows the dialog only on code 0, not on the 1 that the other
     * listeners test for.
     */
    public void loadNotify(){
        HashMap<String,Object> params = new HashMap();
        params.put("userID",AppPreferences.getPersonId());
        HttpRequest apiRequest = new HttpRequest(notifyListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/Notify/GetShowDialogNotify","-1", BaseResult.class,false, true, false);
        new NotifyCountTask(apiRequest).getShowDialogNotify();
    }
    /**
     * Posts a MobilePerson that carries only the mobile number to the edit endpoint;
     * luckyBagFlagListener ignores the reply.
     */
    public void setLuckyBagFlag(){
        MobilePerson person = new MobilePerson();
        person.Mobile = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(luckyBagFlagListener, activity,BaseApplication.buildCachedServiceUrl(),person,null,"/MobilePerson/EditShowLuckyBagFlag",KeyParityUtil.computeParity("mobile",person.Mobile),String.class,true,true,false);
        new MobilePersonRequest(request).edit();
    }
    /**
     * Reads the server parameter named Location_Version. The reply is a plain string that
     * locationVersionListener parses.
     */
    public void loadLocationVersion(){
        HashMap<String,Object> params = new HashMap();
        params.put("pCode","Location_Version");
        HttpRequest apiRequest = new HttpRequest(locationVersionListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/Parameter/GetPValue","-1",String.class,false, false, false);
        new ParameterRequest(apiRequest).getPValue();
    }
    /**
     * Sends the chosen red packet's id and amount with the mobile number through the same edit
     * call as setLuckyBagFlag, but to a different endpoint path; the reply is ignored.
     */
    public void setRedPacketFlag(long redPacketId,double redPacketMoney){
        MobilePerson person = new MobilePerson();
        person.Mobile = AppPreferences.getCurrentMobile();
        person.RedPacketID=redPacketId;
        person.RedPacketMoney=redPacketMoney;
        HttpRequest apiRequest = new HttpRequest( redPacketFlagListener,activity, BaseApplication.buildCachedServiceUrl(),person,null,"/MobilePerson/EditIsRedPacketFlag",KeyParityUtil.computeParity("mobile",person.Mobile),String.class,false,true,false);
        new MobilePersonRequest(apiRequest).edit();
    }
    /**
     * Copies the group, product and group-order ids from the PasswordFile and adds the current
     * person as EntityID; addProductGroupOrderListener chooses the next screen from the reply
     * code.
     */
    public void addProductGroupOrder(PasswordFile passwordFile){
        ProductGroupOrderParams params = new ProductGroupOrderParams();
        params.ProductGroupID = passwordFile.ProductGroupID;
        params.ProductID = passwordFile.ProductID;
        params.ProductGroupOrderID = passwordFile.ProductGroupOrderID;
        params.EntityID = AppPreferences.getPersonId();
        HttpRequest apiRequest = new HttpRequest(addProductGroupOrderListener,activity, BaseApplication.buildCachedServiceUrl(),params,null,"/ProductGroupOrder/Add","-1", BaseResult.class,true,true,false);
        new ProductGroupOrderPresenter(apiRequest).add();
    }
    /**
     * The caller builds the PersonAssistance and it is posted as is; assistanceListener shows
     * either a success text or the server's message.
     */
    public void addAssistance(PersonAssistance assistance){
        HttpRequest apiRequest = new HttpRequest(assistanceListener,activity, BaseApplication.buildCachedServiceUrl(),assistance,null,"/PersonAssistance/Add","-1", BaseResult.class,false,true,false);
        new ProductGroupOrderPresenter(apiRequest).addPersonAssistance();
    }

    /**
     * onSignResult can throw PackageManager.NameNotFoundException; catching and printing it keeps
     * the lookup failure out of the network callback.
     */
    private HttpRequest.ResponseCallback<SignResultDto> signListener = new HttpRequest.ResponseCallback<SignResultDto>() {
        @Override
        public void onNext(SignResultDto data) {
            try {
                activity.onSignResult(data);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    // Reloads the locations when the server reports a newer version than the stored one
    private HttpRequest.ResponseCallback locationVersionListener = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onNext(String versionStr) {
            int version = AppPreferences.getLocationVersion();
            // The test must use the value read before the write below; storing first would make it
            // never pass. Example: stored 3, reply "5", so 5 > 3, loadLocations runs and 5 is
            // stored. Integer.valueOf throws NumberFormatException on a non-numeric reply, before
            // anything is stored.
            if (Integer.valueOf(versionStr) > version){
                loadLocations();
            }
            // The new version is saved as soon as the check is done, before the locations have
            // arrived.
            AppPreferences.setLocationVersion(Integer.valueOf(versionStr));

        }

        @Override
        public void onError(ApiError error) {

        }
    };
    private HttpRequest.ResponseCallback locationsListener = new HttpRequest.ResponseCallback<Location[]>() {
        @Override
        public void onNext(Location[] result) {
            // Arrays.asList wraps the array without copying it, and the list goes straight to
            // LocationRepository.insertLocations with the shared session.
            List<Location> locations = Arrays.asList(result);
            LocationRepository.insertLocations(daoSession,locations);

        }

        @Override
        public void onError(ApiError error) {
            // Resetting to 0 undoes the version saved by locationVersionListener. The next version
            // check then sees any version above 0 as newer and downloads again.
            AppPreferences.setLocationVersion(0);
        }
    };
    private HttpRequest.ResponseCallback cartNumListener = new HttpRequest.ResponseCallback<BaseResult>() {
        @Override
        public void onNext(BaseResult data) {
            // Code 1 marks success and the count is the message string passed to updateCartNum;
            // any other code leaves the badge as it was.
            if (data.getCode() == 1){
                activity.updateCartNum(data.getMessage());
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    private HttpRequest.ResponseCallback<RealNameDto> realNameListener = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onNext(RealNameDto data) {
            activity.onRealNameResult(data);
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    private HttpRequest.ResponseCallback notifyListener = new HttpRequest.ResponseCallback<BaseResult<Notify>>() {
        @Override
        public void onNext(BaseResult<Notify> data) {
            // This endpoint signals a dialog to show with code 0, and the log line runs only in
            // that case.
            if (data.getCode() == 0){
                Log.d(logTag,"getShowDialogNotify onNext: "+data.getCode());
                activity.showMessage(data.getData());
            }
        }

        @Override
        public void onError(ApiError error) {
            // The only failure handler here that reports anything, and only to the debug log.
            Log.d(logTag,"getShowDialogNotify onError: "+error.getMessage());
        }
    };

    private HttpRequest.ResponseCallback<MobilePersonDto> luckyBagStatusListener = new HttpRequest.ResponseCallback<MobilePersonDto>() {
        @Override
        public void onNext(MobilePersonDto data) {
            // The lucky-bag status reply goes on to the activity as red packet info, with no code
            // check.
            activity.onRedPacketInfo(data);
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    /**
     * Both flag edits ignore success and failure alike, so nothing on screen depends on their
     * reply.
     */
    private HttpRequest.ResponseCallback<String> luckyBagFlagListener = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onNext(String s) {

        }
    };
    private HttpRequest.ResponseCallback<String> redPacketFlagListener = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onNext(String s) {

        }
    };

    private HttpRequest.ResponseCallback<BaseResult<String>> addProductGroupOrderListener = new HttpRequest.ResponseCallback<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> data) {
            // Code 1 opens the group detail with the message as its argument; every other code
            // passes the message to handleGroupJoin instead.
            if (data.getCode() == 1){
                activity.openGroupDetail(data.getMessage());
            }else{
                activity.handleGroupJoin(data.getMessage());
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };


    private HttpRequest.ResponseCallback<BaseResult<List<ProudctGroupOrderBean>>> groupOrdersListener = new HttpRequest.ResponseCallback<BaseResult<List<ProudctGroupOrderBean>>>() {
        @Override
        public void onNext(BaseResult<List<ProudctGroupOrderBean>> data) {
            // Only code 1 shows the list. The data payload is passed as is, with no check for null
            // or empty.
            if (data.getCode() == 1){
                activity.showGroupResult(data.getData());
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> assistanceListener = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onNext(AjaxResultDto<String> data) {
            // AjaxResultDto exposes Code and Message as fields. On code 1 a fixed success text is
            // shown and the assistance window hidden; otherwise the server's message is shown and
            // the window is left open.
            if (data.Code == 1){
                activity.showSuccessMessage("助力成功！");
                activity.hideAssistance();
            }else{
                activity.showErrorMessage(data.Message);
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };
}
