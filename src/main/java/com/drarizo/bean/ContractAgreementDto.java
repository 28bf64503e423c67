package com.drarizo.bean;

/**
 * status is text holding one of the two values named below, not a boolean.
 */
public class ContractAgreementDto {
    //sign	验签数据
    public String sign;
    //status	事务处理状态 RES_SUCCESS|RES_FAILD 成功，失败，必填
    public String status;
    //data	事务处理响应

    //必填
    public Data data;
}
