/*
 * Holds two relative route paths under the /ProductGroup prefix as string constants.
 */
package com.drarizo.api.endpoint;

public class ProductGroupEndpoints {


    public final static String getProductGroupDto = "/ProductGroup/GetProductGroupDto";

    public final static String getAllProductGroupProduct = "/ProductGroup/GetAllProductGroupProduct";

}
