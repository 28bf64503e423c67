package com.drarizo.bean;

public class Location {
    public long LocationID;
    /**
     * LocationLevel runs from 1 to 4; nothing here checks that range.
     */
    public short LocationLevel;    // 地址级别：1-国家；2-省；3-市；4-县/区；
    public String LocationName;    // 地址名称
    public long ParentID;    // 父级ID
    public long OrgID;    // 它的所属机构ID(暂时没用)
    public String CreateMan;    // 录入人
    public String CreateTime;    // 录入时间
    public String PhoneCode;    //区号
    public String LastEditMan;    // 最后一次编辑人
    public String LastEditTime;    // 最后编辑时间
    public long ShopID;    // 门店ID
    public short Status;	//状态：0-展示；1-不展示；默认为展示（0）
}
