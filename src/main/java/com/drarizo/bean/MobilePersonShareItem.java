/*
 * Records one shared-to person by ID and mobile number, with a raw creation time and its display
 * text.
 */
package com.drarizo.bean;

public class MobilePersonShareItem {

    /**
     * PersonID : 1
     * Mobile : 2
     * CreateTime :
     * CreateTimeText :
     */

    public long PersonID;
    public String Mobile;
    public String CreateTime;
    public String CreateTimeText;
}
