/*
 * Carries the same application keys as NewProductEnjoyApply, but holds MobilePersonID as a String.
 */
package com.drarizo.bean;

public class NewProductEnjoyApplyDto {


    /**
     * NewProductEnjoyApplyID : 1
     * MobilePersonID : 8
     * Mobile : 9
     * NewProductEnjoyID : 2
     * CreateTime :
     * CreateTimeText :
     */

    public long NewProductEnjoyApplyID;
    /**
     * Text rather than long here, so code that moves values between the two application types must
     * convert it.
     */
    public String MobilePersonID;
    public String Mobile;
    public long NewProductEnjoyID;
    public String CreateTime;
    public String CreateTimeText;
}
