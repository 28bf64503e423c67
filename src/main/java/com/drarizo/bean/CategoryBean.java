/*
 * Describes one product category as public fields: ID, coded number, name, a level with a parent
 * link, owning organization, display flags for each surface, normal and pressed images, search
 * recommendation settings and an enabled flag.
 */
package com.drarizo.bean;

public class CategoryBean {
    public long CategoryID;
    public String CategoryNO;    //分类编号：格式，5位国家编码+2位等级+6位流水号如00010100010001
    public String CategoryName;
    public short Level;		     //分类等级：1-一级分类；2-二级分类；3-三级分类；
    public long ParentID;       // 上级分类
    public long OrgID;          // 机构ID
    public short IsShowIndex;    // 跳个人博客首页是否显示：0-不显示（默认）；1-显示；
    public short IsShowIndexC;   // 跳公司官网首页是否显示：0-不显示（默认）；1-显示；
    public int SortNO;          // 排序号，用于排序使用。
    public short IsShowApp;      // l APP首页是否显示：0-不显示（默认）；1-显示；
    public String NormalImageUrl;   // 普通状态图片
    public String PressedImageUrl;  // 按下状态的图片
    public short IsRecommendSearch;  //是否推荐搜索，1-是，0-无
    public int SearchSortNO;     //推荐搜索的序号
    public short Enabled;        //是否有效
}
