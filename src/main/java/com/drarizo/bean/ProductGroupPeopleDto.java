/*
 * One participant entry: person ID, head URL, name, order IDs and three short flag or status
 * codes.
 */
package com.drarizo.bean;


public class ProductGroupPeopleDto {
    public long PersonID;
    public String HeadUrl;
    public String Name;
    public long ProductGroupOrderID;
    public long OrderID;
    public short IsBelong;
    public short IsTeam;
    public short Status;
}
