/*
 * Sends the share-detail screen's network calls and hands each answer back to
 * CloudShareDetailActivity. Each public method builds a parameter map or params object and wraps
 * it with a callback field in an HttpRequest aimed at the service locator URL. It then passes that
 * request to a request caller class, and the callback calls the matching activity method. The
 * collect check, add, delete and real-name calls pass KeyParityUtil.computeParity over the current
 * mobile number, while the detail and gift calls pass "-1" in that slot. The activity and the
 * daoSession and eventBus inherited from ComponentHolder are set once in the constructor.
 */
package com.drarizo.module.cloud.share;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudShareDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CloudShareRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class CloudShareDetailPresenter extends ComponentHolder {

    private CloudShareDetailActivity activity;

    public CloudShareDetailPresenter(CloudShareDetailActivity view, DaoSession daoSession, EventBus eventBus) {
        this.activity = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Posts the share id, the person id and the current mobile number to GetCloudShareDetail; the
     * body is parsed as AjaxResultDto and passed whole to onDetailLoaded, so the activity must
     * read its fields itself.
     */
    public void loadDetail(String mCloudShareId, String personid) {

        HashMap<String, Object> helper = new HashMap<>(2);
        helper.put("cloudshareid", mCloudShareId);
        helper.put("personid", personid);
        helper.put("mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(),
                helper, null, "/CloudShare/GetCloudShareDetail", "-1",
                AjaxResultDto.class, true, true, false);
        new CloudShareRequest(request).getCloudShareDetail();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto<CloudShareDto>> detailCallback = new HttpRequest.ResponseCallback<AjaxResultDto<CloudShareDto>>() {
        @Override
        public void onSuccess(AjaxResultDto<CloudShareDto> resultDto) {
            activity.onDetailLoaded(resultDto);
        }

        // Errors on the detail call stop here, so the activity hears only of successful loads.
        @Override
        public void onError(ApiError apiError) {

        }
    };

    /**
     * Asks ExistsCollect whether item id is in personid's collection; the reply stays a raw String
     * and onCollectStatusLoaded has to interpret it.
     */
    public void checkCollectExists(long id, long personid) {                    //检查收藏是否存在

        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", id);
        params.put("personID", personid);
        HttpRequest request = new HttpRequest(existsCollectCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/Collect/ExistsCollect", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, false, true, false);
        new CollectApiCaller(request).existsCollect();
    }

    private HttpRequest.ResponseCallback<String> existsCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            activity.onCollectStatusLoaded(s);
        }

        @Override
        public void onError(ApiError apiError) {

            activity.showError(apiError.getMessage());
        }
    };


    /**
     * Builds the add request with CollectType 4, the share id as RelationID and the current
     * mobile, and sends the reply string to onAddCollectResult.
     */
    public void addCollect(long id, long personid) {        //添加收藏

        CollectParams requestParams = new CollectParams();
        requestParams.PersonID = personid;
        requestParams.CollectType = 4;
        requestParams.RelationID = id;
        requestParams.Mobile = AppPreferences.getCurrentMobile();

        HttpRequest request = new HttpRequest(addCollectCallback, activity, BaseApplication.getServiceLocatorUrl(),
                requestParams, null, "/Collect/Add", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new CollectApiCaller(request).addCollect();
    }

    private HttpRequest.ResponseCallback addCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String o) {
            activity.onAddCollectResult(o);
        }

        // A failed add shows the server message, as a failed delete does.
        @Override
        public void onError(ApiError apiError) {
            activity.showError(apiError.getMessage());
        }
    };

    /**
     * The delete request carries only PersonID and RelationID, with no CollectType or Mobile as
     * addCollect sets, so the entry is matched by share id and person.
     */
    public void deleteCollect(long id, long personid) {     //删除收藏

        CollectParams requestParams = new CollectParams();
        requestParams.PersonID = personid;
        requestParams.RelationID = id;
        HttpRequest request = new HttpRequest(deleteCollectCallback, activity, BaseApplication.getServiceLocatorUrl(),
                requestParams, null, "/Collect/DeleteByRelationID", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, true, true, false);
        new CollectApiCaller(request).deleteCollect();
    }

    private HttpRequest.ResponseCallback deleteCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            activity.onRemoveCollectResult(s);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showError(apiError.getMessage());
        }
    };

    /**
     * The person comes from AppPreferences.getPersonId instead of a parameter, so the gift always
     * goes out for the stored user.
     */
    public void giftShare(long cloudSharid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudShareID", cloudSharid);
        params.put("personID", AppPreferences.getPersonId());

        HttpRequest request = new HttpRequest(giftCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/CloudShare/GiftShareKangGuo", "-1",
                AjaxResultDto.class, false, true, false);
        new CloudShareRequest(request).giftShareKangGuo();
    }

    private HttpRequest.ResponseCallback giftCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> stringAjaxResultDto) {
            // Code 1 counts as success; any other code, such as 0 or 2, sends the server's Message
            // to showFail, and the same Message field is what showSuccess displays.
            if (stringAjaxResultDto.Code == 1) {
                activity.showSuccess(stringAjaxResultDto.Message);
            } else {
                activity.showFail(stringAjaxResultDto.Message);
            }
        }

        // A transport failure on the gift call goes to the failure handler with the error message.
        @Override
        public void onError(ApiError apiError) {
            activity.showFail(apiError.getMessage());
        }
    };

    /**
     * Same GetRealName call as CloudSharePresenter.loadRealName; the mobile is read twice from
     * AppPreferences, once for the body and once for the parity value.
     */
    public void loadRealName() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobile = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(realNameCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile", mobile), RealNameDto.class, false, true, false);
        new PersonApiCaller(request).callGetRealName();
    }

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto realNameDto) {
            activity.onRealNameChecked(realNameDto);
        }

        // Failures are not passed on, so onRealNameChecked only ever receives a successful answer.
        @Override
        public void onError(ApiError apiError) {

        }
    };
}
