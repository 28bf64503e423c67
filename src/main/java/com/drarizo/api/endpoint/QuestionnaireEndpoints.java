/*
 * Holds three relative route paths under the /Questionnaire prefix, stored as compile-time
 * constants that callers inline.
 */
package com.drarizo.api.endpoint;

public class QuestionnaireEndpoints {

    public final static String getQuestionnaireDtoList = "/Questionnaire/GetQuestionnaireDtoList";

    public final static String getQuestionnaireDetailDto = "/Questionnaire/GetQuestionnaireDetailDto";

    public final static String submitQuestionnaire= "/Questionnaire/SubmitQuestionnaire";

}
