/*
 * Product search request: keyword, brand and category, price and PV ranges, flag filters, sort
 * order and paging.
 */
package com.drarizo.services.requestparams;

import java.util.List;

/**
 * 描述：产品查询参数
 * <p/>
 */
public class ProductSearchModelParams {
    /**
     * 产品搜索关键字
     */
    public String SearchKeyWord;
    /**
     * 品牌ID
     */
    public long BrandID;
    /**
     * 分类ID
     */
    public long CategoryID;
    /**
     * 筛选品价格自（对应筛选栏上边的筛选价格）
     */
    public int SearchStartPrice;
    /**
     * 筛选品价格至（对应筛选栏上边的筛选价格）
     */
    public int SearchEndPrice;
    /**
     * 筛选品PV自（对应筛选栏上边的筛选数值）
     */
    public int SearchStartPV;
    /**
     * 筛选品PV至（对应筛选栏上边的筛选数值）
     */
    public int SearchEndPV;

    /**
     * 是否导购训 1是，0否
     */
    public short IsZX;

    /**
     * 是否福利品
     */

    public short IsWelfare;
    /**
     * Like IsZX, these flags are shorts, and no value range is enforced here. Any flag left unset
     * reads 0.
     */
    public short IsTurnoverGoods;
    	public short IsGift;
    /**
     * These ID filter lists stay null unless assigned.
     */
    public List<Long> ProductIDList;
    public List<Long> ProductStatusList;
    public List<Long> WelfareApplyIDList;
    public short IsHot;
    public short IsSpecial;
    public short IsRecommend;
    public short IsNotStatusEnabled;
    public short IsShowIndexPage;

    /**
     * Sort is a free-form string, and Enabled and Type have no documented codes in this class.
     */
    public String Sort;
    public short Enabled;
    public int Type;

    public long StorageID;

    /**
     * 每页显示的条数
     */
    public int PageSize;

    /**
     * 显示第几页
     */
    public int PageIndex;
}
