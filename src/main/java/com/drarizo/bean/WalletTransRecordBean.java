package com.drarizo.bean;

//"WalletTransRecordsID": 0,
//        "WalletID": 0,
//        "AccountType": 0,
//        "AccountTypeText": "",
//        "TransType": 0,
//        "TransTypeText": "",
//        "TransTimeText": "",
//        "BalanceAfter": 0.0,
//        "BalanceBefore": 0.0,
//        "EntityID": 0,
//        "Currency": "",
//        "EntityNO": "",
//        "EntityName": "",
//        "OrgID": 0,
//        "EntityType": "",
//        "TransTime": null,
//        "UpStreamID": null,
//        "UpStreamNO": "",
//        "UpStreamType": "",
//        "OperMan": "",
//        "MoneyAlter": 0.0,
//        "ExchangeRate": null,
//        "Memo": null

public class WalletTransRecordBean {

    public long WalletTransRecordsID;
    public long WalletID;
    public short AccountType;
    public String AccountTypeText;
    public short TransType;
    public String TransTypeText;
    public String TransTimeText;
    public String TransTime;
    public double BalanceAfter;
    public double BalanceBefore;
    public long EntityID;
    public String Currency;
    public String EntityNO;
    public String EntityName;
    public long OrgID;
    public String EntityType;
    /**
     * UpStreamID and ExchangeRate are primitives, but the sample sends null for both, so such a
     * response either fails mapping or falls back to 0.
     */
    public long UpStreamID;
    public String UpStreamNO;
    public String UpStreamType;
    public String OperMan;
    /**
     * In the sample, BalanceBefore, BalanceAfter and MoneyAlter are all 0.0, so the sample does
     * not show how they relate.
     */
    public double MoneyAlter;
    public double ExchangeRate;
    public String Memo;
}
