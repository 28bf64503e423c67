/*
 * Holds five route paths, one under /KnowledgeType and four under /Knowledge, as compile-time
 * string constants that callers inline.
 */
package com.drarizo.api.endpoint;

public class KnowledgeEndpoints {

    public final static String getKnowledgeTypeList = "/KnowledgeType/GetKnowledgeTypeList";


    public final static String getKnowledgeDtoList = "/Knowledge/GetKnowledgeDtoList";

    public final static String sendAnswerResults = "/Knowledge/SendAnswerResults";

    public final static String getKnowledgeAnswer = "/Knowledge/GetKnowledgeAnswer";

    public final static String getKnowledgeRecordsDto = "/Knowledge/GetKnowledgeRecordsDto";

}
