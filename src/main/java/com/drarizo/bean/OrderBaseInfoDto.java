/*
 * Gathers the base data for placing an order: mall number and name, delivery type, invoice
 * settings, bank and pay type, a rate with its message, a balance, a recommend number and customer
 * numbers. It only stores these values.
 */
package com.drarizo.bean;

import java.util.List;

public class OrderBaseInfoDto {
//    1: 普通购物;2: 预存购物
    public String MallNO;
    public String FullName;
//    配送类型;')
    public short DistributionType;
    public String DistributionTypeName;
//    0: 不需要 ;1: 纸质发票;2: 电子发票;')
    public short InvoiceType;
    public long BankID;
    public String BankName;

    public String AccountNO;
    public String CardNO;
    public String RecommendNO;
    public short PayType;
    public String PayTypeName;
    public double Rate;
    public String RateMsg;
    public double Balance;
//    1: 企业;2: 个人
    public short InvoiceTitleType;
    public String InvoiceTitle;
    public String InvoiceTaxpayerNO;
//    1 线上发票2电子邮件3手机号
    public String InvoiceMobile;
    public String InvoiceEmail;
    public short InvoiceContentType;
    public double InvoiceAmount;
    /**
     * Nothing in this class keeps InvoiceAmount at or below InvoiceAmountMax.
     */
    public double InvoiceAmountMax;
    public short IsAgreementFlag;
//    线上发票 0 不是 1是
    public short InvoiceCloseFlag;
//    账号编号集合
    public List<String> CustomerNOList;
    public String CustomerNO;
//是否能编辑 0 不允许 1 允许
    public short IsEditMallNOFlag;
}
