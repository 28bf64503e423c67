/*
 * Person data with Sex as a short code, plus location, a creation time string, head URL and name.
 */
package com.drarizo.bean;


public class RQCodeDataDto {

    public short Sex;
    public String LocationName;
    public String CodeCreateTime;
    public String HeadUrl;
    public String PersonName;
}
