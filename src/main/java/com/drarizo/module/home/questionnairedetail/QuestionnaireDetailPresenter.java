/*
 * Runs the two network calls for the questionnaire detail screen and hands their results to the
 * activity. loadDetail() posts the questionnaire ID and the stored person ID to
 * GetQuestionnaireDetailDto, and detailCallback passes the parsed DTO to showDetail().
 * submitQuestionnaire() sends the filled submit DTO to SubmitQuestionnaire, and submitCallback
 * passes the reply string to onSubmitResult(). Errors on either call only produce toasts.
 */
package com.drarizo.module.home.questionnairedetail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.QuestionnaireDetailDto;
import com.drarizo.bean.QuestionnaireSubimtDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.QuestionnaireApiCaller;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class QuestionnaireDetailPresenter extends ComponentHolder {
    QuestionnaireDetailActivity activity;

    public QuestionnaireDetailPresenter(QuestionnaireDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    /**
     * On error only a toast appears, and no topics are built.
     */
    private HttpRequest.ResponseCallback<QuestionnaireDetailDto> detailCallback = new HttpRequest.ResponseCallback<QuestionnaireDetailDto>() {
        @Override
        public void onSuccess(QuestionnaireDetailDto data) {
            activity.showDetail(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * The request body carries two keys, QuestionnaireID and MobilePersonID, read from
     * AppPreferences.
     */
    public void loadDetail(String questionnaireId) {
        HashMap<String, Object> datas = new HashMap<String, Object>();
        datas.put("QuestionnaireID", questionnaireId);
        datas.put("MobilePersonID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(),
                datas, null, "/Questionnaire/GetQuestionnaireDetailDto", "-1", QuestionnaireDetailDto.class,
                true, true, false);
        QuestionnaireApiCaller api = new QuestionnaireApiCaller(request);
        api.callGetQuestionnaireDetailDto();
    }


    private HttpRequest.ResponseCallback<String> submitCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            activity.onSubmitResult(data);
        }

        @Override
        public void onError(ApiError error) {
            // A failed submit shows two toasts, first the error's toString() and then its message.
            activity.showInfoToast(error.toString());
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * The submit DTO is sent as the request data itself, and the reply is parsed as a plain String
     * for onSubmitResult().
     */
    public void submitQuestionnaire(QuestionnaireSubimtDto questionnaireSubimtDto) {
        HttpRequest request = new HttpRequest(submitCallback, activity, BaseApplication.getServiceLocatorUrl(),
                questionnaireSubimtDto, null, "/Questionnaire/SubmitQuestionnaire", "-1", String.class, true, true, false);
        QuestionnaireApiCaller api = new QuestionnaireApiCaller(request);
        api.callSubmitQuestionnaire();
    }


}
