/*
 * Loads the data for the cloud-share list screen in CloudShareActivity: share types, real-name
 * status, pages of shares and ads. Each method wraps its parameters and a callback in an
 * HttpRequest to the service locator URL and hands it to a request caller. The callbacks report
 * back through activity methods. Only the real-name call passes a parity value computed over the
 * current mobile, and the others pass "-1". List pages are routed by the totaldata flag, which
 * picks between a callback built per call and one shared field.
 */
package com.drarizo.module.cloud.share;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.CloudShareDto;
import com.drarizo.bean.CloudShareTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.AdRequest;
import com.drarizo.request.CloudShareRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CloudSharePresenter extends ComponentHolder {

    private CloudShareActivity activity;

    public CloudSharePresenter(CloudShareActivity view, DaoSession daoSession, EventBus eventBus){
        this.activity = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadShareTypes(){

        // No parameters are sent; the PageDto goes to onShareTypesLoaded, and any failure only
        // triggers showLoadError without a message.
        HttpRequest request = new HttpRequest(typeCallback,activity, BaseApplication.getServiceLocatorUrl(),
                null,null,"/CloudShare/GetCloudShareTypeList","-1", PageDto.class,false,true,false);
        new CloudShareRequest(request).getCloudShareTypeList();
    }

    private HttpRequest.ResponseCallback<PageDto<CloudShareTypeDto>> typeCallback = new HttpRequest.ResponseCallback<PageDto<CloudShareTypeDto>>() {
        @Override
        public void onSuccess(PageDto<CloudShareTypeDto> paged) {
            activity .onShareTypesLoaded(paged);
        }

        @Override
        public void onError(ApiError apiError) {

            activity .showLoadError();
        }
    };

    public void loadRealName(){

        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobile = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(realNameCallback,activity, BaseApplication.getServiceLocatorUrl(),
                params,null,"/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile", mobile),RealNameDto.class,false,true,false);
        new PersonApiCaller(request).callGetRealName();
    }

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto realNameDto) {
            activity.onRealNameChecked(realNameDto);
        }

        @Override
        public void onError(ApiError apiError) {

        }
    };

    public void loadShareList(int pageIndex,int pageSize,long typeID ,boolean totaldata){

        SearchPagingParams searchPagingParams = new SearchPagingParams();
        // The type id travels as text in Filter, so type 3 becomes "3"; the page index and size go
        // through unchanged.
        searchPagingParams.Filter = String.valueOf(typeID);
        searchPagingParams.PageIndex = pageIndex;
        searchPagingParams.PageSize=pageSize;
        // With totaldata false, a new callback is built for each call and carries that call's
        // typeID and pageIndex; with true, the single moreListCallback is used, which passes no
        // page to the activity and only reports errors.
        HttpRequest request = new HttpRequest(totaldata?moreListCallback:listCallback(typeID, pageIndex),activity, BaseApplication.getServiceLocatorUrl(),
                searchPagingParams,null,"/CloudShare/GetCloudShareList","-1", PageDto.class,false,true,false);
        new CloudShareRequest(request).getCloudShareList();
    }

    /**
     * A page's answer goes back with the type and page it was asked for, as the user may have
     * switched tabs meanwhile.
     */
    private HttpRequest.ResponseCallback<PageDto<CloudShareDto>> listCallback(final long typeID, final int pageIndex) {
        return new HttpRequest.ResponseCallback<PageDto<CloudShareDto>>() {
            @Override
            public void onSuccess(PageDto<CloudShareDto> paged) {
                activity .onShareListLoaded(paged, typeID, pageIndex);
            }

            @Override
            public void onError(ApiError apiError) {

                activity .showLoadError();
            }
        };
    }
    private HttpRequest.ResponseCallback<PageDto<CloudShareDto>> moreListCallback = new HttpRequest.ResponseCallback<PageDto<CloudShareDto>>() {
        @Override
        public void onSuccess(PageDto<CloudShareDto> paged) {

        }

        @Override
        public void onError(ApiError apiError) {

            activity .showError(apiError .getMessage());
        }
    };

    public void loadAds() {
        HashMap<String, Object> params = new HashMap<>();
        // The ad type is put into the map as a short, not an int.
        params.put("daType",(short)105);
        HttpRequest request = new HttpRequest(adCallback,activity,BaseApplication.getServiceLocatorUrl(),params,null,
                "/Ad/GetListByType","-1",AdBean[].class,false,false,false);
        new AdRequest(request).getAdList();
    }

    private HttpRequest.ResponseCallback<AdBean[]> adCallback =new HttpRequest.ResponseCallback<AdBean[]>() {
        @Override
        public void onSuccess(AdBean[] array) {
            // Arrays.asList wraps the array in a fixed-size list backed by it, so showAds can read
            // or set entries, but adding or removing throws UnsupportedOperationException.
            List<AdBean> list = Arrays.asList(array);
            activity .showAds(list);
        }

        @Override
        public void onError(ApiError apiError) {
            activity .showError(apiError .getMessage());
        }
    };
}
