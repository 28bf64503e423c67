/*
 * Sends the network requests behind the news detail screen and passes each reply back to its
 * activity. Each public method builds a params object or map, then wraps it in an HttpRequest
 * together with its callback, the service base url and a path. An api class then sends that
 * request. The callbacks are fields created once per presenter and reused for every call. The
 * share callback shows its message itself, and the other callbacks call the matching activity
 * method. Every onError is empty, so a failed call changes nothing on screen.
 */
package com.drarizo.module.cloud.news;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.CloudNewsApi;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudNewsDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class CloudNewsDetailPresenter extends BaseDependencies {

    /**
     * All callbacks report to this one activity for the presenter's whole life.
     */
    private CloudNewsDetailActivity activity;

    public CloudNewsDetailPresenter(CloudNewsDetailActivity activity,
                                    DaoSession daoSession,
                                    EventBus
                                            eventBus) {
        // daoSession and eventBus are fields inherited from BaseDependencies.
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Hands the whole wrapper to showNewsDetail, which reads both Data and Message from it.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<CloudNewsDto>> detailCallback = new HttpRequest
            .ResponseCallback<AjaxResultDto<CloudNewsDto>>() {

        @Override
        public void onSuccess(AjaxResultDto<CloudNewsDto> result) {
            activity.showNewsDetail(result);
        }

        @Override
        public void onError(ApiError f) {
        }
    };


    /**
     * Raw callback type; onSuccess gets the reply text that onAddCollectResult compares with "ok".
     */
    private HttpRequest.ResponseCallback addCollectCallback = new HttpRequest
            .ResponseCallback<String>() {

        @Override
        public void onSuccess(String result) {
            activity.onAddCollectResult(result);
        }

        @Override
        public void onError(ApiError f) {
        }
    };

    private HttpRequest.ResponseCallback removeCollectCallback = new HttpRequest
            .ResponseCallback<String>() {

        @Override
        public void onSuccess(String result) {
            activity.onRemoveCollectResult(result);
        }

        @Override
        public void onError(ApiError f) {
        }
    };

    private HttpRequest.ResponseCallback<String> checkCollectCallback = new HttpRequest
            .ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            activity.onCheckCollectResult(result);
        }

        @Override
        public void onError(ApiError f) {
        }
    };

    private HttpRequest.ResponseCallback shareCallback = new HttpRequest
            .ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            // Code 1 shows Message as a success; any other code shows the same Message as a
            // failure.
            if (result.Code == 1) {
                activity.showSuccess(result.Message);
            } else {
                activity.showFail(result.Message);
            }
        }

        @Override
        public void onError(ApiError f) {

        }
    };

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest
            .ResponseCallback<RealNameDto>() {

        @Override
        public void onSuccess(RealNameDto result) {
            activity.onRealNameResult(result);
        }

        @Override
        public void onError(ApiError f) {

        }
    };


    /**
     * 取消收藏
     */
    public void cancelCollect(long relationID, long personID) {
        // Only the person and relation ids are set, whereas addCollect also sends CollectType 3
        // and Mobile.
        CollectParams params = new CollectParams();
        params.PersonID = personID;
        params.RelationID = relationID;

        // The parity argument comes from the literal "mobile" and the current mobile number, as in
        // the other collect calls and loadRealName; loadDetail and shareGift pass "-1" in that
        // position instead.
        HttpRequest service = new HttpRequest(
                removeCollectCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Collect/DeleteByRelationID",
                KeyParityUtil.computeParity(
                        "mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new CollectApiCaller(service).deleteCollect();
    }

    /**
     * 查看收藏
     */
    public void checkCollect(long PID, long PersonID) {

        // The reply string goes to onCheckCollectResult, which looks only for "true".
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", PID);
        params.put("personID", PersonID);

        HttpRequest service = new HttpRequest(
                checkCollectCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Collect/ExistsCollect"
                , KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, false, true, false);
        new CollectApiCaller(service).existsCollect();
    }

    /**
     * 读取云资讯详情
     */
    public void loadDetail(String cloudNewsID, String PersonID) {
        // Sized for the three keys put below.
        HashMap<String, Object> params = new HashMap<>(3);
        // Both ids arrive as strings, already converted by the activity with String.valueOf.
        params.put("cloudnewsid", cloudNewsID);
        params.put("personid", PersonID);
        params.put("mobile", AppPreferences.getCurrentMobile());
        HttpRequest service = new HttpRequest(detailCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/CloudNews/GetCloudNewsDetail", "-1",
                AjaxResultDto.class, true, true, false);
        new CloudNewsApi(service).getCloudNewsDetail();
    }

    /**
     * 添加收藏
     */
    public void addCollect(long PID, long PersonID) {
        CollectParams params = new CollectParams();
        params.PersonID = PersonID;
        // Every add from this screen sends CollectType 3.
        params.CollectType = 3;
        params.RelationID = PID;
        params.Mobile = AppPreferences.getCurrentMobile();

        HttpRequest service = new HttpRequest(
                addCollectCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Collect/Add"
                , KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, true, true, false);
        new CollectApiCaller(service).addCollect();
    }

    /**
     * 分享赠送康果
     */
    public void shareGift(long newsId) {
        HashMap<String, Object> params = new HashMap<>();
        // Called only from the share listener's onResult, with the person id taken from
        // preferences.
        params.put("cloudNewsID", newsId);
        params.put("personID", AppPreferences.getPersonId());
        HttpRequest service = new HttpRequest(shareCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/CloudNews/GiftShareKangGuo", "-1", AjaxResultDto.class, false,
                true,
                false);
        new CloudNewsApi(service).giftShareKangGuo();
    }

    /**
     * 加载实名认证结果
     */
    public void loadRealName() {
        HashMap<String, Object> params = new HashMap<>();
        // Its result goes to onRealNameResult, which gates all further loading on this screen.
        params.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest service = new HttpRequest(realNameCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobilePerson/GetRealName", KeyParityUtil.computeParity
                ("mobile", AppPreferences.getCurrentMobile()), RealNameDto.class, false, true, false);
        new MobilePersonRequest(service).getRealName();
    }
}
