/*
 * One saved contact address: IDs for the contact, person and location, the address, contact name,
 * mobile, location name, and default and check flags.
 */
package com.drarizo.bean;

public class PageMobileContactDto {

    /**
     * MobileContactID : 1
     * PersonID : 2
     * LocationID : 3
     * Address : 4
     * ContactMan : 5
     * Mobile : 6
     * IsDefault : 0
     * IsChecked : 0
     * LocationName
     */

    public long MobileContactID;
    public long PersonID;
    public long LocationID;
    public String Address;
    public String ContactMan;
    public String Mobile;
    public String LocationName;
    public short IsDefault;
    /**
     * Short flags that start at 0 on each new instance.
     */
    public short IsChecked;
}
