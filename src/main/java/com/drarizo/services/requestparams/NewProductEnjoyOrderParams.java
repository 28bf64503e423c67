package com.drarizo.services.requestparams;

/**
 * 描述：新品尝参数
 * <p/>
 */
public class NewProductEnjoyOrderParams {

    /**
     * 领取人名称
     */
    public String ReceiveMan;
    /**
     * 联系方式
     */
    public String Mobile;
    /**
     * 配送方式 1 自提0 送货上门
     */
    public short DistributionType;
    /**
     * 地理位置ID
     */
    public long LocationID;
    /**
     * 新品尝ID
     */
    public long NewProductEnjoyID;
    /**
     * 收获地址
     */
    public String ReceiveAddress;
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
     * 购买会员手机号码
     */
    public String PersonMobile;
    /**
     * 下单会员手机号码
     */
    public String CreateMan;
    /**
     * 支付类型
     */
    public String PayType;
    /**
     * 仓库ID
     */
    public long StorageID;

    /**
     *领取编号
     */
    public String OrderNO;
}
