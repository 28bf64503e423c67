package com.drarizo.bean;

public class CartItem {
    public long ProductID;  //产品ID
    public String ProductNO; //产品编号
    public String ProductName;  //产品名称
    public long CategoryID;  //产品分类
    public double Price; //价格
    public double PV;  //增值款
    public double KangGuo;  //康果
    public double Point;  //点数
    public String ImageUrl;  //产品图片

    public int Weight;  //重量
    /**
     * QTY is an int; no bound or sign check exists here.
     */
    public int QTY;  //数量
    public short IsSelect; //是否选中
    public double ChangePrice;  //变化的价格
    public short IsExpire;   //是否过期

    public short IsToolkit; //是否支持使用KT工具包折扣:0为不是,1为是
    public short IsLive;		//是否支持使用KT生活馆积分折扣:0为不是,1为是
    public double LivePV;		//生活馆折扣款
    public double LivePrice;	//生活馆折扣款

    /**
     * Subtotals are stored, not computed here; nothing in this class keeps them in step with price
     * and QTY.
     */
    public double TotalMoney; //金额小计
    public double TotalPV; //增值款小计
    public double TotalKangGuo; //康果小计
    public double TotalPoint;//提现款小计
    public double TotalLivePV;		//生活馆提现款小计
    public double TotalLivePrice;	//生活馆提现款小计

    public short IsChangeBuy;  //是否可兑换商品
    public double IsCompose;  //是否可组合商品
    public double TotalRegMoney; //报单金额小计
    public double TotalRegPV; //报单增值款小计
    public double TotalLiveRegPrice; //康定基金报单金额小计
    public double TotalLiveRegPV; //康定基金报单增值款小计
    public short CartAddType; //购物车商品类型
    /**
     * IsTemporary is a boolean, while IsSelect and the other flags are 0/1 shorts.
     */
    public boolean IsTemporary;		//是否暂存,false:不是
    public short IsZX;			//是否活动商品
    public long OrgID;				//机构ID
    public boolean ShowTemporary; //ui显示做的标记
}
