package com.drarizo.bean;

/**
 * One row of a person's lucky-draw history; IsGetLucky is 0 when the draw did not win and 1 when
 * it did.
 */
public class MobilePersonLuckyDrawBean {


    /**
     * PersonLuckyDrawID : 1
     * MobilePersonID : 2
     * DownStreamType : 3
     * DownStreamID : 4
     * LuckyDrawID : 5
     * LuckyDrawNO : 6
     * IsGetLucky : 0
     * Memo : 7
     * CreateTime :
     * LuckyDrawName :
     * CreateTimeText :
     */

    public long PersonLuckyDrawID;
    public long MobilePersonID;
    public String DownStreamType;
    public long DownStreamID;
    public long LuckyDrawID;
    public String LuckyDrawNO;
    public short IsGetLucky;//中奖状态 0未中奖 1中奖
    public String Memo;
    public String CreateTime;
    public String LuckyDrawName;
    public String CreateTimeText;

    /**
     * Mobile is not listed in the sample above, so it stays null when the payload omits it.
     */
    public String Mobile;
}
