/*
 * Holds thirteen relative route paths, eleven of them under /Product; getBrandListByEnabled points
 * at /Brand and giftShareKangGuo at /ShareProductDetail. The constants are compile-time values
 * inlined into callers, so a change needs every caller recompiled.
 */
package com.drarizo.api.endpoint;

public class ProductEndpoints {



    public final static String getProductDto = "/Product/GetProductDto";

    public final static String getProductByNO = "/Product/GetProductByNO";

    public final static String getHealthPackageDto = "/Product/GetHealthPackageDto";

    public final static String getGuessLikeProductList = "/Product/GetGuessLikeProductList";


    public final static String getChangeProductDtoList = "/Product/GetChangeProductDtoList";

    public final static String getPackageDtoList = "/Product/GetPackageDtoList";

    public final static String getTopChangeProductDtoList = "/Product/GetTopChangeProductDtoList";

    public final static String getMallProductDtoList = "/Product/GetMallProductDtoList";

    public final static String getMallHomeProductDtoList = "/Product/GetMallHomeProductDtoList";

    /**
     * Uses the same GetListByEnabled action name as BankEndpoints and StorageEndpoints, told apart
     * by the /Brand prefix.
     */
    public final static String  getBrandListByEnabled= "/Brand/GetListByEnabled";

    public final static String getAllSearchProductDtoList = "/Product/GetAllSearchProductDtoList";

    public final static String getEntityListByUpgradeVip="/Product/GetEntityListByUpgradeVip";

    public final static String giftShareKangGuo = "/ShareProductDetail/GiftShareKangGuo";
}
