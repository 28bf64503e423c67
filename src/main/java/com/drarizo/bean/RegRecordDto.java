/*
 * Order record row; OrderType and CreateTime each sit beside a text form, OrderTypeText and
 * CreateTimeText, that this class never derives.
 */
package com.drarizo.bean;


public class RegRecordDto {

    public String CreateTime;
    public short OrderType;
    public String OrderTypeText;
    public String OrderNO;
    public String CustomerNOMore;
    public String CreateTimeText;
    public double TotalPVAmount;
    public long OrderID;
    public String CustomerNO;
    public double TotalAmount;
}
