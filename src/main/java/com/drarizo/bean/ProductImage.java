/*
 * One image row for a product; IsDefault and SerialNO are longs rather than flags or ints.
 */
package com.drarizo.bean;


public class ProductImage {
    public long ProductImageID;
    public long ProductID;
    public long IsDefault;
    public String ImageUrl;
    public long SerialNO;

}
