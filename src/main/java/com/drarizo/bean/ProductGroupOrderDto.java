/*
 * Collects the inputs of a group order: mobiles, pay types, memo, receiver name and address,
 * province, city and area IDs, distribution type, and storage and location IDs. All are public,
 * and unset numbers read as 0.
 */
package com.drarizo.bean;


public class ProductGroupOrderDto {
    public String Mobile;
    public String PayType;
    public String Memo;
    public long ProductGroupOrderID;
    public String PersonMobile;
    public String CreateMan;
    public String ReceiveMan;
    public String ReceiveAddress;
    public  long ProvinceID;
    public long CityID;
    public long AreaID;
    public short DistributionType;
    public long StorageID;
    public short OnlinePayType;
    public long LocationID;
}
