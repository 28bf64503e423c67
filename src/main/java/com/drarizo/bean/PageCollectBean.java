/*
 * One collected product entry with its prices, PV and flags, plus an IsChecked flag.
 */
package com.drarizo.bean;

public class PageCollectBean {
    public long CollectID;
    public long ProductID;
    public String ProductNO;
    public String ProductName;
    public String ImageUrl;
    public double FirstReMoney;
    public double PV;
    public double ChangePrice;
    public double MemberPrice;
    public String SubTitle;
    public String CreateTime;
    public short Status;
    public short IsChangeBuy;
    public short IsZX;
    /**
     * A boolean, unlike the short flags above, and it starts false on each new instance.
     */
    public boolean IsChecked;

}
