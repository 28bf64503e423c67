/*
 * Holds one brand record with its ID, full and short names, sort order, enabled flag and audit
 * fields.
 */
package com.drarizo.bean;

public class BrandBean {
    public long BrandID;
    public String BrandName;
    public String ShortName;
    public short SortNO;
    public short Enabled;
    public String CreateMan;
    public String CreateTime;
}
