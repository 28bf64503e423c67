package com.drarizo.services.requestparams;

/**
 * 描述：联系人信息参数
 * <p/>
 */
public class ContactInfoParams {
    /**
     * 联系人姓名
     */
    public String ContactMan;
    /**
     * 手机
     */
    public String Mobile;
    /**
     * 电话
     */
    public String Phone;
    /**
     * 所在省份ID
     */
    public long ProvinceID;
    /**
     * 所在城市ID
     */
    public long CityID;
    /**
     * 区域ID
     */
    public long AreaID;
    /**
     * 详细地址（街道）
     */
    public String Address;
    /**
     * 地理位置ID
     */
    public long LocationID;
}
