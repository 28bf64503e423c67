/*
 * Issues knowledge requests through an IKnowledgeApi proxy built once from the host's factory;
 * each method reads the host's URL and headers when called and hands the call to host.execute.
 */
package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IKnowledgeApi;

public class KnowledgePresenter {
    private HttpRequest host;
    private IKnowledgeApi api;

    public KnowledgePresenter(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IKnowledgeApi.class);
    }

    public void getKnowledgeAnswer() {
        host.execute(api.getKnowledgeAnswer(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getKnowledgeList() {
        host.execute(api.getKnowledgeList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    public void getKnowledgeRecords() {
        host.execute(api.getKnowledgeRecords(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }


    /**
     * sendAnswerResults is the only method here that sends the body rather than params.
     */
    public void sendAnswerResults() {
        host.execute(api.sendAnswerResults(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

}
