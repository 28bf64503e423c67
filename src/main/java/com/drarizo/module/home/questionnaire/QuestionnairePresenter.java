/*
 * Fetches the current user's questionnaires for the activity and delivers them through one of two
 * callbacks. loadAll and loadFinished send the same request to the same endpoint with the same
 * MobilePersonID parameter. The only difference is the callback, which decides whether the
 * activity shows the whole array or filters it down to finished entries itself.
 */
package com.drarizo.module.home.questionnaire;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.QuestionnaireDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.QuestionnaireApiCaller;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;

public class QuestionnairePresenter extends ComponentHolder {
    private QuestionnaireActivity activity;

    public QuestionnairePresenter(QuestionnaireActivity mActivity, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        activity = mActivity;
    }

    /**
     * On failure both callbacks only show a toast with the error message, so the list already on
     * screen stays as it was.
     */
    private HttpRequest.ResponseCallback<QuestionnaireDto[]> loadAllCallback = new HttpRequest.ResponseCallback<QuestionnaireDto[]>() {
        @Override
        public void onSuccess(QuestionnaireDto[] object) {
            activity.showAll(object);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    private HttpRequest.ResponseCallback<QuestionnaireDto[]> loadFinishedCallback = new HttpRequest.ResponseCallback<QuestionnaireDto[]>() {
        @Override
        public void onSuccess(QuestionnaireDto[] object) {
            activity.showFinished(object);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadAll(){
        HashMap<String, Object> serviceParameters = new HashMap<>();
        serviceParameters.put("MobilePersonID", AppPreferences.getPersonId());
        // The person id is read from preferences at call time, so each load uses whichever id is
        // stored at that moment.
        HttpRequest request = new HttpRequest(loadAllCallback, activity, BaseApplication.getServiceLocatorUrl(), serviceParameters, null,
                "/Questionnaire/GetQuestionnaireDtoList", "-1", QuestionnaireDto[].class, true, true, false);
        new QuestionnaireApiCaller(request).callGetQuestionnaireDto();
    }

    public void loadFinished(){
        HashMap<String, Object> serviceParameters = new HashMap<>();
        serviceParameters.put("MobilePersonID", AppPreferences.getPersonId());
        // The request is identical to loadAll's, so narrowing the result to finished entries
        // happens only in the activity's showFinished.
        HttpRequest request = new HttpRequest(loadFinishedCallback, activity, BaseApplication.getServiceLocatorUrl(), serviceParameters, null,
                "/Questionnaire/GetQuestionnaireDtoList", "-1", QuestionnaireDto[].class, true, true, false);
        new QuestionnaireApiCaller(request).callGetQuestionnaireDto();
    }


}
