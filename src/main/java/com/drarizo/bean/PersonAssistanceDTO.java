/*
 * Public-field record pairing the AssistancePerson ID, nickname and head URL with status, type,
 * count and creation fields.
 */
package com.drarizo.bean;

public class PersonAssistanceDTO {

    public String AssistancePersonHeadUrl;
    public long AssistancePersonID;
    public long PersonAssistanceID;
    public long EntityID;
    /**
     * Status and Type are short codes that read as 0 until set.
     */
    public short Status;
    public String AssistancePersonNickName;
    public String CreateMan;
    public int Count;
    public short Type;
    public String CreateTime;
}
