/*
 * Public-field record of a withdrawal application: applicant and bank account details, amount,
 * status, audit fields and a fee.
 */
package com.drarizo.bean;

public class WithdrawApply {


    /**
     * ApplyID : 0
     * FullName : null
     * AccountName : null
     * Mobile : null
     * Money : 0.0
     * BankName : null
     * AccountNO : null
     * ApplyID":0,"FullName":null,"AccountName":null,"Mobile":null,"Money":0.0,"BankName":null,"AccountNO":null,"Status":1,"CreateTime":null,"CreateMan":null,"LastEditTime":null,"LastEditMan":null,"Memo":null,"PersonID":0,"BankNameStr":"中国银行","BankID":1,"StatusStr":"审核中","OrgID":0}
     */

    public long ApplyID;
    public String FullName;
    public String AccountName;
    public String Mobile;
    public double Money;
    public String BankName;
    public String AccountNO;
    /**
     * Status holds the numeric code and StatusStr its display text; they are separate fields and
     * nothing here keeps them in step.
     */
    public short Status;
    public String CreateTime;
    public String CreateMan;
    public String LastEditTime;
    public String LastEditMan;
    public String Memo;
    public long PersonID;
    /**
     * BankNameStr is text and BankID a number, beside the free-text BankName; no code here links
     * the three.
     */
    public String BankNameStr;
    public long BankID;
    public String StatusStr;
    public long WalletID;
    public long OrgID;
    /**
     * 手续费
     */
    public double BankFee;

}
