/*
 * Groups several numeric IDs, a double TimeStamp, a NickName string and a double KangGuo as public
 * fields with no behavior.
 */
package com.drarizo.bean;

public class PasswordFile {
    public long ProductGroupOrderID;
    public double TimeStamp;
    public long ProductID;
    public long ProductGroupID;
    public long PersonID;
    public String NickName;
    public double KangGuo;
}
