/*
 * Links a product to a product group detail with its group and rebate prices and an image string.
 */
package com.drarizo.bean;


public class ProductGroupProductDto {
    public String ProductName;
    public long ProductID;
    public double GroupPrice;
    public double RebatePrice;
    public String ProductImage;
    public long ProductGroupDetailID;
    public long ProductGroupID;
}
