package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IQuestionnaireApi;

public class QuestionnaireApiCaller {
    private HttpRequest host;
    private IQuestionnaireApi api;

    public QuestionnaireApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IQuestionnaireApi.class);
    }

    public void callGetQuestionnaireDetailDto() {
        host.execute(api.getQuestionnaireDetailDto(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetQuestionnaireDto() {
        host.execute(api.getQuestionnaireDto(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callSubmitQuestionnaire() {
        host.execute(api.submitQuestionnaire(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
