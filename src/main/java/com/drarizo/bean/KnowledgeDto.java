/*
 * Describes one quiz question for a person with the question text, correct answer, selection mode,
 * reward, reply state, the chosen answer, whether it was right, and its answer options.
 */
package com.drarizo.bean;

import java.util.List;

public class KnowledgeDto {

    public String KnowledgeID;
    public long PersonID;
    public String KnowledgeTypeID;
    public String Question;
    public String RightAnswer;
    public int RightCount;
    public int IsMultiple;
    public int RouterNO;
    public String GiveKangGuoCount;
    public int IsReplied;
    public int AnswerCount;
    public String Mobile;
    public int Enabled;
    public String SelectedAnswer;
    public short IsRight;
    public List<ResultListBean> ResultList;

    /**
     * Non-static inner class, so direct construction needs an enclosing KnowledgeDto instance, as
     * in dto.new ResultListBean().
     */
    public class ResultListBean {
        /**
         * KnowledgeResultID : 915d8e22-d0c8-4f72-70a7-08d5cb2c60b4
         * KnowledgeID : e90ae8e1-2f8f-494d-a2e9-0f34e139f969
         * Result : 消化系统
         * SortNO : 0
         * IsRight : 0
         */

        public String KnowledgeResultID;
        public String KnowledgeID;
        public String Result;
        public String SortNO;
        public int IsRight;
    }
}
