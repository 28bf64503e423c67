/*
 * Result view of a group order: identifiers, status and timing fields, product and price data, and
 * the participants as ProductGroupPeopleDto entries.
 */
package com.drarizo.bean;

import java.util.List;


public class ProductGroupResultDto {
    public short Status;
    public long EntityID;
    public long ProductGroupOrderID;
    public short IsBelong;
    public long OrderID;
    public double KangGuo;
    public long ProductGroupID;
    public int PeopleCount;
    public int TimeLimit;
    public String CreateTime;
    public String ProduceNO;
    /**
     * SurplusTimeLimit is an int separate from TimeLimit; this class stores both without computing
     * either.
     */
    public int SurplusTimeLimit;
    public long ProductID;
    public String ProductName;
    public double GroupPrice;
    public double RebatePrice;
    public String ProductImageUrl;
    public String OrderNO;
    public long OwnerID;

    /**
     * Starts null, not empty, until a list is assigned.
     */
    public List<ProductGroupPeopleDto> PersonProductGroupDtos;
}
