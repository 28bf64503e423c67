/*
 * Plain parameter holder for a downline member, grouping personal data with nested
 * ContactInfoParams and BankInfoParams objects.
 */
package com.drarizo.services.requestparams;

import java.util.List;

/**
 * 描述：下线会员信息参数
 * <p/>
 */
public class CustomerInfoParams {
    /**
     * 会员姓名
     */
    public String FullName;
    /**
     * 会员编号/下线手机号码
     */
    public String CustomerNO;
    /**
     * 身份证号码
     */
    public String CardNO;

    /**
     * RecommendNO has no default here. Primitive fields such as IsApplyBeautySalon and LocationID
     * read 0 when left unset, and the nested objects stay null.
     */
    public String RecommendNO;
    /**
     * 备注
     */
    public String Memo;
    /**
     * 上家会员编号
     */
    public String BackFallCustomerNO;
    /**
     * 是否申请祥云店1表示是；0表示否
     */
    public short IsApplyBeautySalon;
    /**
     * 安全码
     */
    public String MallNO;
    /**
     * 会员编号列表
     */
    public List<String> CustomerNOList;
    /**
     * 联系人信息参数
     */
    public ContactInfoParams ContactInfoDto;
    /**
     * 收获银行信息参数
     */
    public BankInfoParams BankInfoDto;
    /**
     * 地理位置ID
     */
    public long LocationID;
}
