/*
 * Sends questionnaire requests through an HttpRequest host, reading its URL, headers and payload
 * each time a method runs.
 */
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
        // Both reads send query parameters.
        host.execute(api.getQuestionnaireDetailDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetQuestionnaireDto() {
        host.execute(api.getQuestionnaireDto(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callSubmitQuestionnaire() {
        // Submission sends the host's body, so the answers must be placed there first.
        host.execute(api.submitQuestionnaire(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }
}
