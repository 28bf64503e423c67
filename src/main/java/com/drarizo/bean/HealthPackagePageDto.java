package com.drarizo.bean;

import java.util.List;

/**
 * Id is text here, and ItemList is null until assigned.
 */
public class HealthPackagePageDto {
    //套餐编号
    public String Id;
    //套餐名字
    public String PackageName;
    //套餐价格
    public double PackagePrice;
    //检查时间
    public String PackageTime;
    //图片url
    public String ImageUrl;
    //备注
    public String Remarks;
    //集合明细
    public List<HealthPackageDetailDto> ItemList;
}
