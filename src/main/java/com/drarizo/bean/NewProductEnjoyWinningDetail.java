/*
 * Records one winning entry of a trial offer for a person, with claim and status flags and a
 * creation time in raw and display form.
 */
package com.drarizo.bean;

public class NewProductEnjoyWinningDetail {



    /**
     * NewProductEnjoyWinningDetailID : 1
     * MobilePersonID : 2
     * Mobile : 3
     * NewProductEnjoyID : 4
     * KangGuoConversionCount : 6.0
     * CreateTime : 7
     * IsClaim : 1
     * Status : 1
     * CreateTimeText : 9
     */

    public long NewProductEnjoyWinningDetailID;
    public long MobilePersonID;
    public String Mobile;
    public long NewProductEnjoyID;
    /**
     * Held as a String although the sample value is 6.0, so it must be parsed before any
     * arithmetic.
     */
    public String KangGuoConversionCount;
    public String CreateTime;
    public short IsClaim;
    public short Status;
    public String CreateTimeText;
}
