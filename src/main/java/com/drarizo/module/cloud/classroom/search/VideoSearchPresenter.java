/*
 * Sends the video search request for VideoSearchActivity and hands the outcome back to it: results
 * go to showVideos and errors go to a toast. The daoSession and eventBus fields set in the
 * constructor are inherited from ComponentHolder.
 */
package com.drarizo.module.cloud.classroom.search;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.service.ApiService;
import com.drarizo.services.requestparams.SearchVideoParams;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoSearchPresenter extends ComponentHolder {
    private VideoSearchActivity activity;

    public VideoSearchPresenter(VideoSearchActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 搜索视频
     *
     * @param params 请求参数
     */
    public void search(SearchVideoParams params) {
        // Every search is built with the shared callback field, so all searches report through the
        // same success and error handlers. The response is decoded as a CloudClassroomDto array.
        HttpRequest request = new HttpRequest(callback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/CloudClassroom/GetSearchVideoList",
                "-1", CloudClassroomDto[].class,
                false, true, false);

        ApiService service = new ApiService(request);
        service.getSearchVideoList();
    }

    /**
     * 请求回调
     */
    private HttpRequest.ResponseCallback<CloudClassroomDto[]> callback =
            new HttpRequest.ResponseCallback<CloudClassroomDto[]>() {

                @Override
                public void onSuccess(CloudClassroomDto[] result) {
                    // Arrays.asList gives a fixed-size view over the array; showVideos only copies
                    // from it into its own list, so nothing tries to add to or remove from this
                    // view.
                    List<CloudClassroomDto> cloudClassroomDTOList = Arrays.asList(result);
                    //回调至界面
                    activity.showVideos(cloudClassroomDTOList);
                }

                @Override
                public void onError(ApiError error) {
                    // Only the message is shown; the grid keeps its current contents.
                    activity.showInfoToast(error.getErrorMessage());
                }
            };

}
