/*
 * Records one person's application to a trial offer, linking the person and the offer by their
 * numeric IDs.
 */
package com.drarizo.bean;

public class NewProductEnjoyApply {

    /**
     * NewProductEnjoyApplyID : 1
     * MobilePersonID : 0
     * Mobile : 2
     * NewProductEnjoyID : 0
     * CreateTime :
     * CreateTimeText :
     */

    public long NewProductEnjoyApplyID;
    public long MobilePersonID;
    public String Mobile;
    public long NewProductEnjoyID;
    public String CreateTime;
    public String CreateTimeText;
}
