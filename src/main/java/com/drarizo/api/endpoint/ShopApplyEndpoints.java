/*
 * Holds five relative route paths under the /ShopApply prefix. addAutographData and
 * addAutographUrl are distinct actions, so callers choose between them by the constant they
 * reference.
 */
package com.drarizo.api.endpoint;

public class ShopApplyEndpoints {
    /**
     * 添加申请免费店铺资料
     */
    public final static String add = "/ShopApply/Add";
    /**
     * 更新免费店铺资料
     */
    public final static String update = "/ShopApply/Update";

    /**
     * 添加手写签名和身份证数据
     */
    public final static String addAutographData = "/ShopApply/AddAutographData";

    /**
     * 添加手写签名url
     */
    public final static String addAutographUrl = "/ShopApply/AddAutographUrl";

    /**
     * 获取申请免费店铺时填写的资料
     */
    public final static String getEntityByPersonID = "/ShopApply/GetEntityByPersonID";
}
