/*
 * Promotion header with money totals, limits, time strings and audit fields, plus its product
 * lines in PromotionRegDetailDtoList.
 */
package com.drarizo.bean;

import java.util.List;


public class PromotionRegDto {

    public String LastEditTime;
    public String Memo;
    public String CreateTime;
    public short Enabled;
    public String PromotionName;
    public double TotalProductMoney;
    public double DataPV;
    public short PromotionRegType;
    public double DataPrice;
    public double MinGiftMoney;
    public String LastEditMan;
    public String CreateMan;
    public String PromotionNO;
    /**
     * MaxDataCount is a short, so values above 32767 cannot be held.
     */
    public short MaxDataCount;
    public String EndTime;
    public String StartTime;
    public long OrgID;
    public long PromotionRegID;
    public short IsCircle;

    /**
     * Refers to PromotionRegDetailDto by its fully qualified name, which is the same class as the
     * unqualified name in this package.
     */
    public List<com.drarizo.bean.PromotionRegDetailDto> PromotionRegDetailDtoList;
}
