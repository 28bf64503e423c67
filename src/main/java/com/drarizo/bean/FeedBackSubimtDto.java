/*
 * Carries one person's feedback submission with a status code and a list of option entries.
 */
package com.drarizo.bean;

import java.util.List;

public class FeedBackSubimtDto {
    public long MobilePersonID;
    public long NewProductEnjoyID;
    public String Mobile;
    public short Status;    //状态：0-未审核；1-通过并奖康果；2-拒绝；
    public List<NewProductEnjoyFeedBackOptionsListBean> ResultList;
}
