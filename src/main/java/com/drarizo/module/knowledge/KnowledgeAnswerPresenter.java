/*
 * Fetches the answer record for one knowledge quiz batch and hands it to the result screen.
 * loadAnswer builds the request parameters from the batch id and the person id stored in
 * preferences, then issues the request through KnowledgePresenter. The reply arrives in
 * answerCallback, which either passes the decoded KnowledgeAnswerDto to the activity or shows the
 * error message as a toast.
 */
package com.drarizo.module.knowledge;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.KnowledgeAnswerDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.api.KnowledgePresenter;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class KnowledgeAnswerPresenter extends ComponentHolder {

    /**
     * Screen that every response from this presenter is delivered to; set once in the constructor.
     */
    KnowledgeResultActivity activity;
    public KnowledgeAnswerPresenter(KnowledgeResultActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadAnswer(long userKnowledgeID){
        Map<String, Object> params = new HashMap<>();
        // The method's argument travels under the batch number key, alongside the person id read
        // from preferences.
        params.put("batchNO", userKnowledgeID);
        params.put("personID", AppPreferences.getPersonId());

        HttpRequest request  = new HttpRequest(answerCallback, activity, BaseApplication.getServiceLocatorUrl(), params ,null, "/Knowledge/GetKnowledgeAnswer", "-1", KnowledgeAnswerDto.class, true, false, false);
        new KnowledgePresenter(request).getKnowledgeAnswer();
    }

    private HttpRequest.ResponseCallback<KnowledgeAnswerDto> answerCallback= new HttpRequest.ResponseCallback<KnowledgeAnswerDto>() {
        @Override
        public void onSuccess(KnowledgeAnswerDto res) {

            activity.showResult(res);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };
}
