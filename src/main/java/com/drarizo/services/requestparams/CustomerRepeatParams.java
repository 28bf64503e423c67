package com.drarizo.services.requestparams;

/**
 * 描述：会员复购参数
 * <p/>
 */
public class CustomerRepeatParams {

    /**
     * 购买会员手机号码
     */
    public String Mobile;
    /**
     * 购买会员编号
     */
    public String CustomerNO;
    /**
     * 收货人
     */
    public String ReceiveMan;
    /**
     *  收获地址
     */
    public String ReceiveAddress;
    /**
     * 区域ID
     */
    public long AreaID;
    /**
     * 所在城市ID
     */
    public long CityID;
    /**
     * 所在省份ID
     */
    public long ProvinceID;
    /**
     * 地理位置ID
     */
    public long LocationID;
    /**
     * 购买积分送积分优惠券id 0-不使用
     */
    public double SlideUse;
    /**
     * 快递的方式ID
     */
    public long StorageID;
    /**
     * 是否需要开发票 0 不需要 1 需要
     */
    public short HaveInvoice;
    /**
     * 是否要电子发票 是=0 否=1
     */
    public short InvoiceType;
    /**
     * 发票抬头 person个人,unit单位(企业)
     */
    public short InvoiceTitleType;
    /**
     * 发票抬头
     */
    public String InvoiceTitle;
    /**
     * 纳税人识别号
     */
    public String InvoiceTaxpayerNO;
    /**
     * 发票内容 1 明细 2 商品
     */
    public short InvoiceContentType;
    /**
     * 发票邮箱
     */
    public String InvoiceEmail;
    /**
     * 发票手机号码
     */
    public String InvoiceMobile;
    /**
     * 备注
     */
    public String Memo;
    /**
     * 支付类型：
     * QuickPayInLengNenHuang:快捷支付，
     * Weixin_APP：微信；
     * Alipay_APP;支付宝
     * UnderLine：线下支付
     * ConsumCard：消费卡
     */
    public String PayType;
    /**
     * 配送方式 1 自提0 送货上门
     */
    public short DistributionType;
    /**
     * APP下单 0-否 1-是
     */
    public short IsAppAdd;
    /**
     *下单人
     */
    public String CreateMan;
    /**
     *区分用户
     */
    public String SessionID;
    /**
     *会员姓名
     */
    public String FullName;
    /**
     * 安全码
     */
    public String MallNO;
}
