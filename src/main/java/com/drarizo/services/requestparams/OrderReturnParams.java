package com.drarizo.services.requestparams;

/**
 * 描述：申请退换货信息参数
 * 订单产品列表
 * <p/>
 */
public class OrderReturnParams {
    /**
     * 订单ID
     */
    public long OrderID;
    /**
     * 退换明细ID（对应选中订单产品ID）
     */
    public long EntityID;
    /**
     * 产品编号
     */
    public String EntityNO;
    /**
     * 产品名称
     */
    public String EntityName;
    /**
     * 退货类型 1 退货， 2换货
     */
    public short ReturnType;
    /**
     * 总金额
     */
    public double TotalMoney;
    /**
     * 退货说明
     */
    public String ReturnMemo;
    /**
     * 申请人
     */
    public String MakeMan;
    /**
     * 是否重复提交申请
     */
    public short IsRepeatApply;
    /**
     * 申请说明
     */
    public String ApplyMemo;


    /**
     * Defaults to 0 when not set, as do the other numeric fields. TotalMoney is a double, so
     * amounts carry binary rounding.
     */
    public long OrderReturnID;
}
