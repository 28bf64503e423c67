/*
 * One bulletin entry for a list page. Its date is split into year-and-month text and day text,
 * followed by a title and short content.
 */
package com.drarizo.bean;

public class PageBulletinBean {
    /**
     * BulletinID : 1
     * YearAndMonth : 2
     * Day : 3
     * Title : 4
     * ShortContent : 5
     */

    public long BulletinID;
    public String YearAndMonth;
    public String Day;
    public String Title;
    public String ShortContent;
}
