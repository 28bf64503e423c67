/*
 * Public-field record of one sign event: ids, time, device and source client.
 */
package com.drarizo.bean;

public class SignRecords {
    public long SignRecordsID;
    public long SignID;
    public long SignEntityID;
    public String SignTime;
    public String SignDevice;
    public short SourceClient;
    public short IsRepair;
}
