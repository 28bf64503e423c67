package com.drarizo.bean;

/**
 * Courier record; Enabled is a short flag that reads 0 when unset.
 */
public class Express {
	//物流ID
	public long ExpressID;
	//物流编码
	public String ExpressCode;
	//物流名称
	public String ExpressName;
	//录入人
	public String CreateMan;
	//录入时间
	public String CreateTime;
	//所属机构ID
	public long OrgID;
	//是否有效
	public short Enabled;
}
