package com.drarizo.bean;

/**
 * Middle layer of the agreement reply: ContractAgreementDto, then Data, then DataS.
 */
public class Data {
    //这是res	返回响应	必填
    //data
    public DataS data;
    public String res;
}
