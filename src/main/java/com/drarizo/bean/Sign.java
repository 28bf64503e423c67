/*
 * Public-field record of sign-in counters and the last sign time, with no logic.
 */
package com.drarizo.bean;

public class Sign {

    public long SignID;
    public long SignEntityID;
    public int SignDay;
    public String LastSignTime;
    public String SignMobile;
    public int NormalCount;
    public int TotalNormalCount;
    public int TotalCount;
    public int CalWeekCount;

}
