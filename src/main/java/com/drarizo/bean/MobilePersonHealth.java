/*
 * Plain data holder for a person's health record: Height and Weight as text, conditions as short
 * flags.
 */
package com.drarizo.bean;

/**
 *
 * 个人的身体状况等bean
 *
 *
 *
 */

public class MobilePersonHealth {
    public long MobilePersonID;
    public String Mobile;
    public String Height;
    public String Weight;
    public short Cardiovascular;
    public short Hypertension;
    public short Diabetes;
    public short Gallstone;
    public short Osteoarthritis;
    public String Other;
}
