/*
 * Header of a SecKill with status codes and their string forms, begin and end time strings, audit
 * fields and its SecKillDetailDto lines.
 */
package com.drarizo.bean;

import java.util.List;

public class SecKillDto {
    public long SecKillID;
    public String KillDateStr;
    public short KillStatus;
    /**
     * SurplusTime is a long stored as given; nothing here computes it from BeginTime or EndTime.
     */
    public long SurplusTime;
    public String BeginTime;

    public String EndTime;
    public long OrgID;
    public String SecKillNO;
    public short Status;
    public String Memo;
    public String CreateMan;
    public String LastEditMan;
    public String CreateTime;
    public String LastEditTime;
    public String KillStatusStr;
    public List<SecKillDetailDto> SecKillDetailList;

}
