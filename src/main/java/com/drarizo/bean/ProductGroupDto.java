/*
 * Describes a product group with group and rebate prices, an enabled code, start and end times as
 * strings, an int TimeLimit and a people count.
 */
package com.drarizo.bean;


public class ProductGroupDto {
    public long ProductGroupID;
    public long ProductID;
    public String ProductGroupNO;
    public String ProduceNO;
    public double GroupPrice;
    public double RebatePrice;
    public short Enabled;
    public double KangGuo;
    public String StartTime;
    public int TimeLimit;
    public String EndTime;
    public String ProductName;
    public String ProductImageUrl;
    public int PeopleCount;
}
