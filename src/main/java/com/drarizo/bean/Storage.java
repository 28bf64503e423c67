/*
 * Public-field record for a storage entry; its flag fields are shorts, not booleans, so compare
 * them numerically.
 */
package com.drarizo.bean;

public class Storage {

    public long StorageID;
    public String StorageNO;
    public String StorageName;
    public long EntityID;
    public String EntityType;
    public short IsSalesWareHouse;
    public short Enabled;
    public short IsDefault;
    public String CreateTime;
}
