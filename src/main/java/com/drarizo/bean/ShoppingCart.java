/*
 * Holds a cart's items, gift items, memo, user ids and many totals as public mutable fields. No
 * code here computes or checks the totals, so they match Items only if the code that fills them
 * keeps them in step.
 */
package com.drarizo.bean;

import java.util.List;

public class ShoppingCart {
    // 购物项目
    public List<CartItem> Items;
    // 留言
    public String OrderMemo;
    //用户
    public String UserID;

    //缓存id
    public String TempUserID;
    public double TotalChangeMoney;
    public int TotalChangBuyCount;
    public int TotalProductCount;
    public int TotalZXCount;
    public int TotalLiveCount;
    public double TotalLiveMoney;
    public double TotalLivePV;
    // 总Pv
    public double TotalPV;
    //总康果
    public double TotalKangGuo;
    public double OrderDataCount;
    public double TotalMoney;
    public double TotalMoneyNormal;
    public double TotalMoneyBeauty;
    public double TotalRegMoney;
    public double TotalRegPV;
    public double OrderBookProduct;
    public double OrderBookCareer;
    public double RealPayMoney; //实际支付金额
    public double RealRedPack; //绿色红包
    // 总重量
    public double TotalProductWeight;
    // 促销减金额
    public double TotalPromotionMoney;

    // 总真实康果
    public double TotalRealKangGuo;
    /**
     * The field shares its type's name, so inside this class a bare GiftDetail in an expression
     * means the field.
     */
    public GiftDetail GiftDetail; //被赠送人信息
    public List<CartItem> GiftItems; //赠品列表
}
