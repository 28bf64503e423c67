/*
 * One answer option under a topic; SortNO is a String here although QuestionnaireTopic uses an int
 * SortNO.
 */
package com.drarizo.bean;

public class QuestionnaireResult {
    public long QuestionnaireResultID;
    public long QuestionnaireID;
    public long QuestionnaireTopicID;
    public String Result;
    public String SortNO;
    public short IsMySelect;
}
