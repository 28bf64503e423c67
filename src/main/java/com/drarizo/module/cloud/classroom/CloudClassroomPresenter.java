/*
 * Sends the cloud classroom screen's network requests and hands each result to the activity given
 * at construction. Every load method builds an HttpRequest from the service locator URL, an
 * endpoint path and one of the callback fields, wraps it in a request helper and sends it. Success
 * callbacks pass data to matching activity methods. Failures are handled per callback: a toast, a
 * load-error view, or nothing at all.
 */
package com.drarizo.module.cloud.classroom;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.CloudClassroomTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.AdRequest;
import com.drarizo.request.CloudClassroomRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.services.requestparams.SearchVideoParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CloudClassroomPresenter extends ComponentHolder {

    /**
     * Receives the result of every callback below.
     */
    private CloudClassroomActivity activity;

    private ResponseCallback<PageDto<CloudClassroomTypeDto>> typeListener = new ResponseCallback<PageDto<CloudClassroomTypeDto>>() {
        @Override
        public void onSuccess(PageDto<CloudClassroomTypeDto> data) {
            activity.onTypesLoaded(data);
        }

        // Unlike the other failing requests, no error text reaches the user from here.
        @Override
        public void onError(ApiError error) {
            // A failed type-list request shows no message; it only calls showLoadError.
            activity.showLoadError();
        }
    };
    private ResponseCallback<PageDto<CloudClassroomDto>> classroomListener = new ResponseCallback<PageDto<CloudClassroomDto>>() {
        @Override
        public void onSuccess(PageDto<CloudClassroomDto> data) {
            activity.onVideosLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };
    /**
     * Same success path as classroomListener, but an error also calls dismissProgressDelayed
     * before the toast.
     */
    private ResponseCallback<PageDto<CloudClassroomDto>> sortedListener = new ResponseCallback<PageDto<CloudClassroomDto>>() {
        @Override
        public void onSuccess(PageDto<CloudClassroomDto> data) {
            activity.onVideosLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.dismissProgressDelayed();
            activity.showInfoToast(error.getMessage());
        }
    };
    private ResponseCallback<AdBean[]> adListener = new ResponseCallback<AdBean[]>() {
        @Override
        public void onSuccess(AdBean[] data) {
            // Arrays.asList gives a fixed-size list backed by the response array, which is passed
            // to the activity as is.
            List<AdBean> adBeans = Arrays.asList(data);
            activity.onAdsLoaded(adBeans);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };
    /**
     * Errors are ignored, so onRealNameLoaded runs only on success.
     */
    private ResponseCallback<RealNameDto> realNameListener = new ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto data) {
            activity.onRealNameLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * daoSession and eventBus are not declared in this class, so the constructor fills fields
     * inherited from ComponentHolder.
     */
    public CloudClassroomPresenter(CloudClassroomActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadTypes() {
        String url = BaseApplication.getServiceLocatorUrl();
        // Sends no parameters; the response is parsed as PageDto and routed to typeListener.
        HttpRequest httpRequest = new HttpRequest(typeListener, activity, url, null, null, "/CloudClassroom/GetCloudClassroomTypeList", "-1",
                PageDto.class, false, true, false);
        CloudClassroomRequest request = new CloudClassroomRequest(httpRequest);
        request.getCloudClassroomTypeList();
    }

    public void loadRealName() {
        HashMap<String, Object> urlParamter = new HashMap<>();
        urlParamter.put("Mobile", AppPreferences.getCurrentMobile());
        // The mobile number is read twice: once for the Mobile parameter and once as input to
        // KeyParityUtil.computeParity, whose result takes the argument slot where the other
        // requests pass "-1".
        String mobile = AppPreferences.getCurrentMobile();
        String url = BaseApplication.getServiceLocatorUrl();
        HttpRequest httpRequest = new HttpRequest(realNameListener, activity, url, urlParamter, null, "/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile", mobile),
                RealNameDto.class, false, true, false);
        PersonApiCaller request = new PersonApiCaller(httpRequest);
        request.callGetRealName();
    }

    public void loadClassrooms(int pageIndex, int pageSize, long typeId){

        SearchPagingParams params = new SearchPagingParams();
        // The type id travels as a string filter; e.g. typeId 3 with page 2 and size 10 sends
        // Filter "3", PageIndex 2, PageSize 10.
        params.Filter = String.valueOf(typeId);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        String url = BaseApplication.getServiceLocatorUrl();
        HttpRequest httpRequest = new HttpRequest(classroomListener, activity, url, params, null, "/CloudClassroom/GetCloudClassroomList", "-1",
                PageDto.class, false, true, false);
        CloudClassroomRequest request = new CloudClassroomRequest(httpRequest);
        request.getCloudClassroomList();
    }

    /**
     * Unlike loadClassrooms, the caller builds the parameters, and failures go to sortedListener,
     * which also dismisses the progress indicator.
     */
    public void loadSortedClassrooms(SearchVideoParams searchVideoParams) {
        String url = BaseApplication.getServiceLocatorUrl();
        HttpRequest httpRequest = new HttpRequest(sortedListener, activity, url, searchVideoParams, null, "/CloudClassroom/GetSortCloudClassroomList", "-1",
                PageDto.class, false, true, false);
        CloudClassroomRequest request = new CloudClassroomRequest(httpRequest);
        request.getSortCloudClassroomList();
    }

    public void loadAds() {
        HashMap<String, Object> urlParamter = new HashMap<>();
        // The ad category is sent as a short; the response is parsed as an AdBean array rather
        // than a PageDto, and the boolean flags after it differ from every other request here.
        urlParamter.put("daType", (short) 106);
        String url = BaseApplication.getServiceLocatorUrl();
        HttpRequest httpRequest = new HttpRequest(adListener, activity, url, urlParamter, null, "/Ad/GetListByType", "-1", AdBean[].class, false, false, false);
        AdRequest request = new AdRequest(httpRequest);
        request.getAdList();
    }
}
