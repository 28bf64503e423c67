/*
 * Counts for a person's mall page: orders, unpaid and shipped orders, collected items and cart
 * items, plus the last login time as text.
 */
package com.drarizo.bean;

public class PageMallMyOrderBean {

    /**
     * OrderCount : 1
     * UnPayOrderCount : 0
     * ShippedOrderCount : 0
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
