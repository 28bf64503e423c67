/*
 * Holds the attempt count, the correct count and the accuracy rate as text.
 */
package com.drarizo.bean;

public class KnowledgeRecordsDto {
    public int AnswerCount;  //已参与多少次
    public int AnswerResultCount; //答对多少次
    public String ResultRate;   //正确率
}
