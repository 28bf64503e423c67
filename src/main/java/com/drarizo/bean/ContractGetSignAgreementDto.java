package com.drarizo.bean;

/**
 * All fields are text, including res, the response result.
 */
public class ContractGetSignAgreementDto {
    //生成的人工签名的url
    public String url;
    //msg	接口处理信息
    public String msg;
    //res	返回响应
    public String res;
    //jrlNo	交易的流水号用发起
    public String jrlNo;
}
