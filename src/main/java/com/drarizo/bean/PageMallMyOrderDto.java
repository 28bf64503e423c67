/*
 * Holds exactly the same six fields as PageMallMyOrderBean, so either type can carry this order
 * summary.
 */
package com.drarizo.bean;

public class PageMallMyOrderDto {

    /**
     * OrderCount : 1
     * UnPayOrderCount : 0
     * ShippedOrderCount : 2
     * LastLoginTime : 3
     * CollectCount : 4
     * ShoppingCartCount : 5
     */

    public int OrderCount;
    public int UnPayOrderCount;
    public int ShippedOrderCount;
    public String LastLoginTime;
    public int CollectCount;
    public int ShoppingCartCount;
}
