/*
 * Keyword entry with audit strings and short SortNO, Enabled and KeyType codes.
 */
package com.drarizo.bean;


public class SearchKeyWordBean {


    public long KeyID;
    public String CreateTime;
    public String KeyWord;
    public String CreateMan;
    public short SortNO;
    public short Enabled;
    public String Memo;
    public short KeyType;
}
