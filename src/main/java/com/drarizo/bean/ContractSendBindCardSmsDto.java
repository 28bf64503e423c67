/*
 * Carries a person number, mobile number and bank card number as strings.
 */
package com.drarizo.bean;

public class ContractSendBindCardSmsDto {
    //推广员编号
    public String PersonNO;
    //手机号码
    public String Mobile;
    //银行卡号
    public String BankCardNO;
}
