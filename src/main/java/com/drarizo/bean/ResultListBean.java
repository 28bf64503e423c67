/*
 * One feedback question for a NewProductEnjoyID with audit fields and its options list; Enabled,
 * IsMultiple and SortNO are ints here.
 */
package com.drarizo.bean;

import java.util.List;


public class ResultListBean {

    public String CreateTime;
    public String Question;
    public String LastEditMan;
    public String CreateMan;
    public String LastEditTime;
    public int Enabled;
    public int IsMultiple;
    public int SortNO;
    public long NewProductEnjoyFeedBackID;
    public long NewProductEnjoyID;
    /**
     * Null until assigned, so readers must handle a missing list.
     */
    public List<NewProductEnjoyFeedBackOptionsListBean> NewProductEnjoyFeedBackOptionsList;

}
