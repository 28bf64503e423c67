/*
 * Groups twelve relative route paths under the /Collect prefix: four list reads, then one
 * existence check, three add routes and four delete routes. The values are compile-time constants,
 * so changing one means recompiling every class that reads it. Each delete path is a separate
 * route, and the constant a caller picks decides which one is hit.
 */
package com.drarizo.api.endpoint;

public class CollectEndpoints {

    /**
     * 获取收藏-产品列表
     */
    public final static String getProductList = "/Collect/GetProductList";

    /**
     * 获取收藏-云资讯列表
     */
    public final static String getCloudNewsList = "/Collect/GetCloudNewsList";

    /**
     * 获取收藏-云分享列表
     */
    public final static String getCloudShareList = "/Collect/GetCloudShareList";


    /**
     * 获取收藏-云课堂列表
     */
    public final static String getCloudClassroomList = "/Collect/GetCloudClassroomList";

    public final static String existsCollect = "/Collect/ExistsCollect";

    public final static String add = "/Collect/Add";

    public final static String addCloudClassRoom = "/Collect/AddCloudClassRoom";

    public final static String addProductList = "/Collect/AddProductList";

    public final static String deleteByProductID = "/Collect/DeleteByProductID";

    public final static String delete = "/Collect/Delete";

    public final static String deleteByRelationID = "/Collect/DeleteByRelationID";

    public final static String deleteCollects = "/Collect/DeleteCollects";
}
