package com.drarizo.bean;

/**
 * Field names are lower case, unlike most beans here; only Mobile is capitalised.
 */
public class ContractSaveIDCardBean {
    //名字
    public String name;
    //会员推广员编号
    public String userid;
    //地址
    public String address;
    //身份证号码
    public String idcard;
    //身份证正面名字
    public String picname1;
    //身份证反面名字
    public String picname2;
    //手机号码
    public String Mobile;

}
