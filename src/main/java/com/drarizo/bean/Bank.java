package com.drarizo.bean;

/**
 * Bank record; Enabled is a short flag, not a boolean.
 */
public class Bank {	
	public long BankID;
	//它的编号
	public String BankCode;
	//银行简称
	public String FullName;
	//录入人
	public String CreateMan;
	//录入时间
	public String CreateTime;
	//是否有效
	public short Enabled;
	//它所属的机构ID	
	public long OrgID;
}
