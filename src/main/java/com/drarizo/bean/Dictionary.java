package com.drarizo.bean;

/**
 * Dictionary entry; DictValue is a short, so it holds at most 32767.
 */
public class Dictionary {
	//编号
	public long DictID;
	//字典类型编号
	public long DictTypeID;
	//字典类型
	public String DictTypeName;
	//字典值
	public short DictValue;
	//字典等级
	public short DictLevel;		
	//字典名称
	public String DictName;			
	//字典编码
	public String DictCode;		
	//是否有效
	public short Enabled;	
	//资源Key 
	public String ResourceKey; 
}
