/*
 * Holds a person's activity status as code and text, last active date and two flags.
 */
package com.drarizo.bean;

public class CustomerActiveDto {
    public long PersonID;
    public short ActiveStatus;
    public String ActiveStatusStr;
    public String LastActiveDateStr;
    public short IsShowActive;
    public short IsRelevance;
}
