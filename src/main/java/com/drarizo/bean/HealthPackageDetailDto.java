package com.drarizo.bean;

/**
 * FwType and FwCount are text; MaxCount is an int.
 */
public class HealthPackageDetailDto {

    //项目编号
    public String ItemId;
    //项目类型1检验2仪器检查
    public String FwType;
    //项目名称
    public String ItemName;
    //项目次数
    public String FwCount;
    //备注
    public String Remarks;
    //金额
    public double ItemPrice;
    //码次数
    public int MaxCount;
}
