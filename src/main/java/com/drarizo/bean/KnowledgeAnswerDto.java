/*
 * Summarizes answers with count text, reward amount, error count and result count.
 */
package com.drarizo.bean;

public class KnowledgeAnswerDto {
    public String AnswerCount;      //单位d
    public double KangGuoCount;     //单位个
    public int AnswerErrorCount;    //单位次
    public int AnswerResultCount;
}
