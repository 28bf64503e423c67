/*
 * Backs the knowledge type list screen with two independent requests. loadRecords asks for the
 * current person's quiz records and passes the wrapped result to showRecords. loadTypeList fetches
 * the knowledge types through KnowledgeTypeRequest and passes a non-empty list to showTypes. Each
 * call builds a fresh HttpRequest around one of the callback fields, and every failure reaches the
 * activity as a toast of the ApiError message. The two calls share no state, so they can be issued
 * in either order.
 */
package com.drarizo.module.knowledge;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.KnowledgeRecordsDto;
import com.drarizo.bean.KnowledgeTypeDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.api.KnowledgePresenter;
import com.drarizo.request.KnowledgeTypeRequest;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeTypePresenter extends ComponentHolder {

    KnowledgeTypeListActivity activity;

    public KnowledgeTypePresenter(KnowledgeTypeListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadRecords(){
        Map<String, Object> params = new HashMap<>();
        // Records are per person, so the id stored in preferences is the only parameter.
        params.put("personID", AppPreferences.getPersonId());

        HttpRequest request = new HttpRequest(recordsCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Knowledge/GetKnowledgeRecordsDto", "-1", AjaxResultDto.class, false, false, false);
        new KnowledgePresenter(request).getKnowledgeRecords();
    }
    private HttpRequest.ResponseCallback<AjaxResultDto<KnowledgeRecordsDto>> recordsCallback = new HttpRequest.ResponseCallback<AjaxResultDto<KnowledgeRecordsDto>>() {
        @Override
        public void onSuccess(AjaxResultDto<KnowledgeRecordsDto> res) {
            activity.showRecords(res);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };

    public void loadTypeList(){
        // No parameter map is passed, so this request carries neither a person id nor a type id.
        HttpRequest request = new HttpRequest(typeListCallback, activity, BaseApplication.getServiceLocatorUrl(), null, null, "/KnowledgeType/GetKnowledgeTypeList", "-1", KnowledgeTypeDto[].class, true, false, false);
        new KnowledgeTypeRequest(request).getKnowledgeTypeList();
    }

    private HttpRequest.ResponseCallback<KnowledgeTypeDto[]> typeListCallback= new HttpRequest.ResponseCallback<KnowledgeTypeDto[]>() {
        @Override
        public void onSuccess(KnowledgeTypeDto[] res) {

            List<KnowledgeTypeDto> datas = Arrays.asList(res);
            // An empty array leaves the screen untouched: showTypes is called only when at least
            // one type arrives, and no message is shown.
            if (datas.size()>0){
                activity.showTypes(datas);
            }

        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };
}
