/*
 * Carries a sequence number, an SMS code and a mobile number as strings.
 */
package com.drarizo.bean;

public class ContractAddDto {
    //签名序列号
    public String  SmsSeqNo;
    //验证码
    public String SmsCode;
    //电话号码
    public String Mobile;
}
