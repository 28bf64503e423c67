/*
 * One questionnaire's ID, type, sort order, title, KangGuoAward, GrowUpValue and short Status.
 */
package com.drarizo.bean;


public class Questionnaire {
    public long QuestionnaireID;
    public long TypeID;
    public int SortNO;
    public String Title;
    public double KangGuoAward;
    public int GrowUpValue;
    public short Status;
}
