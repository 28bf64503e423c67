/*
 * Holds display details for one product, including prices, spec, unit and weight.
 */
package com.drarizo.bean;

/***
 * 新品体验的商品类
 */
public class EnjoyProductDto {
    public String BrandName;
    public String CategoryName;
    /**
     * An array, so one product can carry several picture URLs.
     */
    public String[] pictureUrl;
    public String Effect;
    public String Instruction;
    public double MemberPrice;
    public double PV;
    public String ProductName;
    public String ProductNO;
    public String Spec;
    public String UnitName;
    public int Weight;
}
