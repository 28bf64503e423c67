package com.drarizo.bean;

/**
 * Holds both an image URL and Base64 text; nothing here checks either.
 */
public class ApplyShopImg {
    //类型；1：门店图片；2：营业执照；
    public short Type;

    //排序号
    public short SortNO;

    //图片
    public String ImgUrl;

    //Base64
    public String Base64;
}
