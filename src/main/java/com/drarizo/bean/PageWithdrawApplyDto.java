/*
 * Plain data holder with no methods: every field is public and mutable, so whoever builds or reads
 * an instance sets and checks all values directly.
 */
package com.drarizo.bean;


public class PageWithdrawApplyDto {


    public double BankFee;
    /**
     * Status is a numeric code kept beside StatusStr; nothing in this class keeps the two in step.
     */
    public short Status;
    public String StatusStr;
    public long ApplyID;
    public String CreateMan;
    public String CreateTimeText;
    public String CreateTime;
    public String FullName;
    public long PersonID;
    public long OrgID;
    public double Money;
    public long WalletID;
    public long BankID;
    public String BankName;
    public String AccountName;
    public String AccountNO;
    public String Memo;
    public String BankNameStr;
    public String Mobile;
    public String LastEditMan;
    public String LastEditTime;


}
