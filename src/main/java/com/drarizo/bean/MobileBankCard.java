package com.drarizo.bean;

/**
 * IsBind and IsAutoCash default to 0, meaning unbound and no automatic withdrawal.
 */
public class MobileBankCard {
    //用户提现结算的银行卡信息
    //编号
    public long MobileBankCardID;
    //推广员ID
    public long PersonID;
    //银行ID
    public long BankID;
    //是否绑定（默认未绑定(0)，若存在通联绑定银行卡信息，已绑定(1)）
    public short IsBind;
    //是否自动提现（默认否(0)）
    public short IsAutoCash;
    //是否设定为默认银行
    public short IsChecked;
    //银行卡开户姓名
    public String AccountName;
    //银行卡账号
    public String AccountNO;
    public String FullName;
}
