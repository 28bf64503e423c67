/*
 * One product line of a SecKillDto, holding SecKillPrice and SecKillQty beside the regular Price
 * and PV.
 */
package com.drarizo.bean;

public class SecKillDetailDto {

    public long SecKillDetailID;
    public long ProductID;
    public String ProductNO;
    public String ProductName;
    public long SecKillID;
    public double SecKillPrice;
    public int SecKillQty;
    public String ImageUrl;
    public double PV;
    public double Price;
}
