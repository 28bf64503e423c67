/*
 * Fetches the details of one cloud classroom and returns them to VideoListActivity: a result goes
 * to showClassroom and an error message goes to a toast. The daoSession and eventBus fields it
 * sets come from ComponentHolder.
 */
package com.drarizo.module.cloud.classroom.video;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.service.ApiService;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频列表Presenter
 */
public class VideoListPresenter extends ComponentHolder {
    private VideoListActivity activity;

    public VideoListPresenter(VideoListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 获取视频信息
     *
     * @param classroomId 视频ID
     * @param personId    用户ID
     */
    public void loadClassroomDetail(String classroomId, String personId) {
        // The map holds three query values: classroom ID, person ID and the current mobile number
        // from AppPreferences. The initial capacity matches that count.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("cloudClassroomid", classroomId);
        params.put("personid", personId);
        params.put("mobile", AppPreferences.getCurrentMobile());
        // The mobile number is read again to compute, through KeyParityUtil.computeParity with the
        // key mobile, the value passed after the path. The response is decoded as a single
        // CloudClassroomDto.
        HttpRequest request = new HttpRequest(callback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/CloudClassroom/GetCloudClassroomDetail",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                CloudClassroomDto.class, true, true, false);

        ApiService service = new ApiService(request);
        service.getCloudClassroomDetail();
    }

    private HttpRequest.ResponseCallback<CloudClassroomDto> callback = new HttpRequest.ResponseCallback<CloudClassroomDto>() {

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }

        @Override
        public void onSuccess(CloudClassroomDto result) {
            // showClassroom ignores a null result, so an empty success leaves the screen as it
            // was.
            activity.showClassroom(result);
        }
    };
}
