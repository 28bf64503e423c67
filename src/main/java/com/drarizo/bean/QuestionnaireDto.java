/*
 * Summary row with ID, title, short Status, IsFinish and IsEnd codes, and an int FinishCount.
 */
package com.drarizo.bean;

public class QuestionnaireDto {
    public long QuestionnaireID;
    public String Title;
    public short Status;
    public short IsFinish;
    public short IsEnd;
    public int FinishCount;
}
