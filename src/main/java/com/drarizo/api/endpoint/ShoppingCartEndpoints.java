/*
 * Holds eighteen relative route paths, all under the /ShoppingCart prefix, as compile-time
 * constants. Several actions come in pairs that differ only by a ByWx or ForApp suffix, such as
 * getIsSelect and getIsSelectByWx, or getAllGift and getAllGiftForApp. Each pair is two separate
 * server routes. The five validate constants are distinct checks, each with its own path.
 */
package com.drarizo.api.endpoint;

public class ShoppingCartEndpoints {

    public final static String addForApp = "/ShoppingCart/AddForApp";

    public final static String getForWx = "/ShoppingCart/GetForWx";

    public final static String getIsSelect = "/ShoppingCart/GetIsSelect";

    public final static String getIsSelectByWx = "/ShoppingCart/GetIsSelectByWx";

    public final static String getLuckyBag = "/ShoppingCart/GetLuckyBag";


    public final static String deleteCartItemByApp = "/ShoppingCart/DeleteCartItemByApp";

    public final static String updateIsSelect = "/ShoppingCart/UpdateIsSelect";


    public final static String updateQtyForApp = "/ShoppingCart/UpdateQtyForApp";

    /**
     * 验证总金额
     */
    public final static String validateTotalMoney = "/ShoppingCart/ValidateTotalMoney";

    /**
     * 获取注册赠送产品
     */
    public final static String getRegPromotionProduct = "/ShoppingCart/GetRegPromotionProduct";



    /**
     * Separate from getRegPromotionProduct above, though both share the RegPromotionProduct stem.
     */
    public final static String validateRegPromotionProduct = "/ShoppingCart/ValidateRegPromotionProduct";

    /**
     * 获取礼品list
     */
    public final static String getAllGift = "/ShoppingCart/GetAllGift";

    public final static String getAllGiftForApp = "/ShoppingCart/GetAllGiftForApp";

    public final static String getCartNumForApp = "/ShoppingCart/GetCartNumForApp";

    /**
     * A distinct route from deleteCartItemByApp; the two names differ by List and by suffix.
     */
    public final static String deleteCartItemListForApp = "/ShoppingCart/DeleteCartItemListForApp";

    /**
     * 验证复购
     */
    public final static String validateRepeat ="/ShoppingCart/ValidateRepeat";

    /**
     * 礼品兑换
     */
    public final static String validateGiftExchange = "/ShoppingCart/ValidateGiftExchange";

    /**
     * 验证周活动
     */
    public final static String validateRepeatPromotionAnniversary = "/ShoppingCart/ValidateRepeatPromotionAnniversary";
}
