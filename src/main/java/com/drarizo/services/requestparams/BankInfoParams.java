package com.drarizo.services.requestparams;

/**
 * 描述：收货银行信息参数
 * <p/>
 */
public class BankInfoParams {
    /**
     * 开户银行ID（根据开户银行ID展示）
     */
    public long BankID;
    /**
     * 银行账号
     */
    public String AccountNO;
    /**
     * 银行网点
     */
    public String Branch;
    /**
     * 收款人姓名
     */
    public String AccountName;
    /**
     * 地理位置ID
     */
    public long LocationID;
}
