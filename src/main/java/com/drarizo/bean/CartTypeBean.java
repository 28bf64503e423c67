/*
 * Holds a cart type's short ID, its name and a selected flag.
 */
package com.drarizo.bean;

public class CartTypeBean {
    public short ID;
    public String Name;
    public short IsSelect;  //是否选中
}
