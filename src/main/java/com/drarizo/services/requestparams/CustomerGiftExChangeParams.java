package com.drarizo.services.requestparams;

/**
 * The sample values above are not defaults. Every field starts as zero or null until set.
 */
public class CustomerGiftExChangeParams {

    /**
     * ReceiveMan
     * Mobile
     * ProvinceID : 33
     * CityID : 8158
     * AreaID : 8162
     * LocationID : 0
     * ReceiveAddress
     * PayType : Alipay_APP
     * DistributionType : 2
     * StorageID : 25
     * IsAppAdd : 1
     * CustomerNO
     * SessionID
     * CreateMan
     * PersonID
     * MallNO
     */

    public String ReceiveMan;
    public String Mobile;
    public long ProvinceID;
    public long CityID;
    public long AreaID;
    public long LocationID;
    public String ReceiveAddress;
    public String PayType;
    public short DistributionType;
    public long StorageID;
    public short IsAppAdd;
    public String CustomerNO;
    public String SessionID;
    public String CreateMan;
    public long PersonID;
    public String MallNO;
    /**
     * Sent in addition to the keys listed in the sample block.
     */
    public String FullName;

}
