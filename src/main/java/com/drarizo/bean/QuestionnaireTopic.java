/*
 * One question of a questionnaire; IsMultiple is a short flag and ResultList holds its
 * QuestionnaireResult options.
 */
package com.drarizo.bean;

import java.util.List;

public class QuestionnaireTopic {
    public long QuestionnaireID;
    public int SortNO;
    public long QuestionnaireTopicID;
    public short IsMultiple;
    public String Question;
    public List<QuestionnaireResult> ResultList;

}
