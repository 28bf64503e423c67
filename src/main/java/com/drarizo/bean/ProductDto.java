/*
 * Wraps one Product with its category, brand and unit names, a use count and a further list of
 * Product objects.
 */
package com.drarizo.bean;

import java.util.List;


public class ProductDto {
    public Product Product;
    public String CategoryName;
    public String BrandName;
    public String UnitName;
    public int UseCount;
    public List<Product> ProductList;
}
