/*
 * One image URL with short Type and SortNO codes.
 */
package com.drarizo.bean;


public class ShopImg {
    public String ImgUrl;
    public short Type;
    public short SortNO;
}
