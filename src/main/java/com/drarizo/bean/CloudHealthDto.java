package com.drarizo.bean;

/**
 * An unset CardAuditStatus reads 0, which the comment below calls pending review.
 */
public class CloudHealthDto {
    //我的会员编号
    public long PeronsID;
    //会员卡号
    public String CardNO;
    //真实名字
    public String FullName;
    //手机号码
    public String Mobile;
    //是否有效
    public short IsEnabled;
    //审核状态 0:待审核；1：审核通过；2:审核不通过；
    public short CardAuditStatus;
    //是否是真实会员
    public String RealCardNO;

}
