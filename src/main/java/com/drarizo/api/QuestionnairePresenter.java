/*
 * Issues questionnaire requests via an IQuestionnaireApi proxy built once from the host's factory;
 * each method reads the host's URL and headers when called and hands the call to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IQuestionnaireApi;

public class QuestionnairePresenter {
    private HttpRequest host;
    private IQuestionnaireApi api;

    public QuestionnairePresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IQuestionnaireApi.class);
    }

    public void getQuestionnaireDetailDto() {
        host.execute(api.getQuestionnaireDetailDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getQuestionnaireDto() {
        host.execute(api.getQuestionnaireDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    /**
     * Submission sends the body; the two getters send params.
     */
    public void submitQuestionnaire() {
        host.execute(api.submitQuestionnaire(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
