/*
 * One selectable feedback option: its ID, its parent feedback ID, result text, two int flags and a
 * sort key.
 */
package com.drarizo.bean;

public class NewProductEnjoyFeedBackOptionsListBean {
    /**
     * NewProductEnjoyFeedBackOptionsID : 6
     * NewProductEnjoyFeedBackID : 1
     * Result : 1
     * IsMemo : 1
     * IsMySelect : 1
     * SortNO : 2
     */

    public long NewProductEnjoyFeedBackOptionsID;
    public long NewProductEnjoyFeedBackID;
    public String Result;
    public int IsMemo;//是否备注
    public int IsMySelect;
    /**
     * SortNO is text, so ordering by it compares characters, and "10" sorts before "2".
     */
    public String SortNO;
}
