/*
 * Holds one score entry for a mobile person as public fields: who earned it, the task name, the
 * score and a display time.
 */
package com.drarizo.bean;

public class MobilePersonScoreDetailDto {


    /**
     * PersonScoreDetailID : 1
     * MobilePersonID : 2
     * Mobile : 3
     * UpStreamType : 0
     * TaskName :
     * Score : 0.0
     * GetTimeText :
     */

    public long PersonScoreDetailID;
    public long MobilePersonID;
    public String Mobile;
    public short UpStreamType;
    public String TaskName;
    /**
     * Score is a double, so a fractional value such as 0.5 is kept as given.
     */
    public double Score;
    public String GetTimeText;
}
