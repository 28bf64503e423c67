/*
 * Listing row for a product that mixes base fields such as price, PV, KangGuo and image with Live*
 * fields and welfare fields, all public and unvalidated.
 */
package com.drarizo.bean;


public class ProductPageDto {

    /**
     * IsVirtualText sits beside the short IsVirtual; nothing here keeps the two consistent.
     */
    public String IsVirtualText;
    public int QTY;
    public String Spec;
    public String SubTitle;
    public int ProductRowNum;
    public long LiveID;
    public long LiveDetailID;
    public double LivePV;
    public int LiveQty;
    public short LiveStatus;
    public double LivePrice;
    public short IsChangeBuy;
    public double ChangePrice;
    public String ProductNO;
    public short IsVirtual;
    public long ProductID;
    public String ProductName;
    public double PV;
    public double KangGuo;
    public String ImageUrl;
    /**
     * WarnInventory is a long here but an int in Product, so copying it into Product needs a
     * narrowing cast.
     */
    public long WarnInventory;
    public double MemberPrice;
    public short IsWelfare;
    public short IsZX;
    public String CategoryName;
    public double FirstReMoney;
    public double SecondReMoney;
    public long WelfareID;
    public int UseCount;
    public short IsCompose;
}
