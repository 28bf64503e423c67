package com.drarizo.bean;

/**
 * Express details a person gives when sending back a return.
 */
public class OrderReturnLogistics {

    /**
     * ReturnLogisticsID : 1
     * OrderReturnID : 2
     * ExpressID : 3
     * ExpressCode : 4
     * ExpressName : 5
     * Phone : 6
     * Memo : 7
     * CreateMan : 8
     * CreateTime : 9
     */

    public long ReturnLogisticsID;
    public long OrderReturnID;
    /**
     * ExpressID is a long here, while the order express items hold it as a String.
     */
    public long ExpressID;
    public String ExpressCode;
    public String ExpressName;
    /** The number the person typed for this parcel. */
    public String ExpressNO;
    public String Phone;
    public String Memo;
    public String CreateMan;
    public String CreateTime;
}
