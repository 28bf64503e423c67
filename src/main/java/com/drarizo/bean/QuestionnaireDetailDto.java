/*
 * A questionnaire with its topics in TopicList, a QuestionCount stored apart from the list's size,
 * and MobilePersonID and IsFinish values.
 */
package com.drarizo.bean;

import java.util.List;

public class QuestionnaireDetailDto {
    public String Title;
    public double KangGuo;
    public long QuestionnaireID;
    public int QuestionCount;
    public List<QuestionnaireTopic> TopicList;

    public long MobilePersonID;
    public short IsFinish;


}
