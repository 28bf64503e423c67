package com.drarizo.bean;

/**
 * MobileBankCardID is the only numeric field; everything else is text.
 */
public class ContractBindCardDto {
    //推广员编号
    public String PersonNO;
    //手机号码
    public String Mobile;
    //银行卡号
    public String BankCardNO;
    //验证码
    public String SmsCode;
    //签名序列号
    public String SignSeqNO;
    //用户绑定到的ID
    public long MobileBankCardID;
}
