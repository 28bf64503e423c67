/*
 * Loads the questions of one knowledge type and submits the user's answers for the quiz screen.
 * loadKnowledgeList sends the type id and decodes the reply as an array of KnowledgeDto. Its
 * callback turns an empty array into a load-error message and otherwise passes the list to
 * loadTopics. sendAnswerResults posts the answered list itself as the request body, and its
 * callback forwards the server's AjaxResultDto to handleSubmitResult. Both error paths show the
 * ApiError message as a toast.
 */
package com.drarizo.module.knowledge;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.KnowledgeDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.api.KnowledgePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeListPresenter extends ComponentHolder {

    KnowledgeActivity2 activity;

    public KnowledgeListPresenter(KnowledgeActivity2 activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadKnowledgeList(long knowledgeTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("knowledgeTypeID", knowledgeTypeId);
        // The response is decoded as KnowledgeDto[], which is why the callback is typed on an
        // array and wraps it with Arrays.asList.
        HttpRequest request = new HttpRequest(knowledgeListCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Knowledge/GetKnowledgeDtoList", "-1", KnowledgeDto[].class, true, false, false);
        new KnowledgePresenter(request).getKnowledgeList();
    }

    private HttpRequest.ResponseCallback<KnowledgeDto[]> knowledgeListCallback = new HttpRequest.ResponseCallback<KnowledgeDto[]>() {
        @Override
        public void onSuccess(KnowledgeDto[] res) {
            List<KnowledgeDto> datas = Arrays.asList(res);
            // An empty reply, for example a type with zero questions, shows the no-data message
            // instead of an empty quiz.
            if (datas == null || datas.size()<=0){
                activity.showLoadError("暂无数据");
            }else {
                activity.loadTopics(datas);
            }

        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };

    /*提交答题数据*/
    public void sendAnswerResults(List<KnowledgeDto> datas){
        // Unlike the list request, the body here is the list of KnowledgeDto rather than a
        // parameter map, and the flag after the decode class is true.
        HttpRequest request = new HttpRequest(answerResultCallback, activity, BaseApplication.getServiceLocatorUrl(), datas, null, "/Knowledge/SendAnswerResults", "-1", AjaxResultDto.class, true, true, false);
        new KnowledgePresenter(request).sendAnswerResults();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto> answerResultCallback = new HttpRequest.ResponseCallback<AjaxResultDto>() {
        @Override
        public void onSuccess(AjaxResultDto res) {
            activity.handleSubmitResult(res);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };

}
