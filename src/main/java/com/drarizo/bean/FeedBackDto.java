/*
 * Describes one feedback form with identifiers, title, deadline, reward amount, question count and
 * a result list.
 */
package com.drarizo.bean;

import java.util.List;

public class FeedBackDto {
    public long NewProductEnjoyID;
    public String NewProductEnjoyNO;
    public String Title;
    public String FeedBackEndTime;
    public double FeedBackGiveKangGuoCount;
    public int QuestionCount;
    public List<ResultListBean> ResultList;
}
