package com.drarizo.bean;

/**
 * Public-field ad holder; unset numbers stay 0 and unset strings stay null.
 */
public class AdBean {
	public long AdID;
	// 广告标题
	public String AdTitile;
	// 英文标题
	public String AdTitleEn;
	// 广告图片
	public String AdPictureUrl;
	// 广告类型：1-APP专用；2-PC专用；3-APP、PC通用；
	public short AdType;
	// 是否有效：1-有效；0-无效
	public short Enabled;
	// 排序号，用于排序使用。
	public short SortNO;
	// 监测编号
	public String AdNO;
	// 跳转方式
	public short RedirectObject;
	// 跳转对象编号
	public long ObjectID;
	// 对象编号
	public String ObjectNO;
}
