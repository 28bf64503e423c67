/*
 * Links an order, a product group order, a product and a group with owner, entity, short status
 * and IsBelong values.
 */
package com.drarizo.bean;


public class ProudctGroupOrderBean {

    public String CreateTime;
    public long OrderID;
    public long ProductGroupOrderID;
    public long EntityID;
    public long ProductID;
    public long OwnerID;
    public short Status;
    public long ProductGroupID;
    public short IsBelong;

}
