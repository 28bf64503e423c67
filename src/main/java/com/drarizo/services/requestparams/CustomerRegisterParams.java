package com.drarizo.services.requestparams;

/**
 * 描述：下线注册参数
 * <p/>
 */
public class CustomerRegisterParams {
    /**
     * 下线会员信息参数
     */
    public CustomerInfoParams CustomerInfo;
    /**
     * 订单信息参数
     */
    public OrderInfoParams OrderInfo;
    /**
     * APP下单 0-否 1-是
     */
    public short IsAppAdd;
    /**
     * 用户ID
     */
    public String UserID;
}
