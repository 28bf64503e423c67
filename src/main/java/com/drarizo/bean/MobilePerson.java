/*
 * Plain data holder for a person's profile, invoice settings and red packet. Its fields are public
 * and mutable, with no methods or checks.
 */
package com.drarizo.bean;

public class MobilePerson {
    public short Sex;
    public String NickName;
    public String CardNO;
    public String CardImageUrl;
    public String CardImageUrl2;
    public long PersonID;
    public String Mobile;
    public short HaveInvoice;
    public short InvoiceType;
    public short InvoiceContentType;
    public short InvoiceTitleType;
    public String InvoiceTitle;
    public String InvoiceTaxpayerNO;
    public String InvoiceMobile;
    public String InvoiceEmail;
    public long RedPacketID;
    public short IsCardUpload;
    /**
     * A double, so fractional money amounts may round.
     */
    public double RedPacketMoney;

}
