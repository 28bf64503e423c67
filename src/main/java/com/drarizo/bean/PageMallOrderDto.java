/*
 * One mall order in full: numbers and dates, mall and address, receiver, status codes with their
 * display texts, money totals, pay and delivery data, invoice fields, return state, entity and
 * ticket data, and the product and parcel lists. It only stores values, and no total is derived
 * from the detail lines here.
 */
package com.drarizo.bean;

import java.util.List;

public class PageMallOrderDto {
    public String OrderID;
    public String OrderNO;
    public String OrderDate;
    public String OrderDateText;
    public String MallNO;
    public String MallName;
    public String Address;
    public String ReceiveMan;
    public String Mobile;
    /**
     * Each code field here, such as FlowStatus, Status, OrderType, PayType and DistributionType,
     * has a text companion that is set separately.
     */
    public int FlowStatus;
    public String FlowStatusZh;
    public double TotalAmount;
    public double TotalCashMoney;
    public double TotalKangGuo;
    public double TotalMoney;
    public double TotalPVAmount;
    public double TotalPV;
    public int OrderType;
    public String OrderTypeText;
    public int Status;
    public String StatusZh;
    public int PayType;
    public String PayTypeText;
    public int DistributionType;
    public String DistributionTypeText;
    public double Freight;
    public String AuditDateText;
    public String InvoiceResultMessage;
    public short InvoiceType;// 0: 不需要, 1: 纸质发票, 2: 电子发票
    public short HaveInvoice;// 是否生成发票
    public short InvoiceTitleType;// 1: 企业; 2: 个人
    public String InvoiceUrl;
    public String InvoiceJpgUrl;
    public String InvoiceResultStatus;
    public String InvoiceResultNO;
    public double TotalOnlineMoney;
    public String OnlinePayPayType;
    public String DistributionTimeText;
    public short ReturnStatus;//状态;0:无申请1: 处理中 2: 同意 3: 完成 4: 退回 5: 拒绝
    public int IsOnlinePay;// 是否线上支付
    public int IsCanOperate;// 是否能操作

    public String EndDate;
    public String ReceiveAddress;
    public String LocationID;
    public String LocationName;
    /**
     * TicketID is a primitive long that reads 0 when unset. EntityID below is a boxed Long that
     * reads null when unset and throws on unboxing.
     */
    public long TicketID;
    /**
     * Lines and parcels are held in lists of PageMallOrderDetailDto and PageMallOrderExpressDto;
     * each list is null if never set.
     */
    public List<PageMallOrderDetailDto> MallOrderDetailList;
    public List<PageMallOrderExpressDto> MallOrderExpressList;
    public int IsCanReturn;// 是否能申请售后
    public String EntityName;
    public Long EntityID;
    public String EntityNO;
    public short IsHaveCoupon;// 是否使用优惠券
    public double SlideUse;// 使用氵

    public double TotalTicketMoney;// 使用工惠礼券
    public String InvoiceTitle;//发票抬头
    public String InvoiceTaxpayerNO;//税号
    public String InvoiceMobile;//手机号
    public String InvoiceEmail;//电邮
    public short InvoiceContentType;//1: 线上发票 2: 纸质发票 12:唯一码 10:领取码

    public double TotalRedPackPay;
    public short IsShowReturn;
    public String EntityNOText;//实体卡领取码

    /**
     * AllNetMoney is a bare amount, and AllNetStr holds the display text for its currency.
     */
    public double AllNetMoney;//全网购消费金额
    public String AllNetStr;//全网购消费币种显示
    public long AllNetCouponID;//奖品的优惠券ID

    public short IsReturn;//状态; 0: 待处理；1: 已确认 2：退货中 3：已退货 4：已退款
}
