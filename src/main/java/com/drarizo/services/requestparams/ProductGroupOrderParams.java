package com.drarizo.services.requestparams;

/**
 * 描述：积分商品组合购买订单参数
 * <p/>
 */
public class ProductGroupOrderParams {
    /**
     * 标品ID
     */
    public long EntityID;
    /**
     * 关联订单ID（对应创建订单时的组合购买订单ID）
     */
    public long ProductGroupOrderID;
    /**
     * 组合购买商品ID
     */
    public long ProductGroupID;
    /**
     * 积分商品ID
     */
    public long ProductID;
}
