package com.drarizo.services.requestparams;

import com.drarizo.bean.PromotionRegDetailDto;

import java.util.List;

/**
 * 描述：订单信息参数
 * <p/>
 */
public class OrderInfoParams {
    /**
     * 采购会员手机号码
     */
    public String Mobile;
    /**
     * 购买会员/下线手机号码
     */
    public String CreateMan;
    /**
     * 收货人
     */
    public String ReceiveMan;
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
     * 电话
     */
    public String Phone;

    /**
     * 地理位置ID
     */
    public long LocationID;
    /**
     * 仓库ID
     */
    public long StorageID;

    /**
     * 收获地址
     */
    public String ReceiveAddress;

    /* 配送方式 0 送货上门 1 自提 */
    public short DistributionType;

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
     * Starts null, like every reference field here. The invoice flags above use opposite senses:
     * HaveInvoice 1 means an invoice is wanted, while InvoiceType 0 means electronic. A 1 copied
     * into both does not mean yes for both.
     */
    public List<PromotionRegDetailDto> PromotionRegDetailDtoList;
}
