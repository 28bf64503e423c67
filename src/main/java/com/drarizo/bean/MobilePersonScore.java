/*
 * Carries a mobile person's ID, mobile number and up-stream type code as three public fields, with
 * no behavior of its own.
 */
package com.drarizo.bean;

public class MobilePersonScore {

    /**
     * MobilePersonID : 0
     * Mobile : 2
     * UpStreamType : 0
     */

    public long MobilePersonID;
    public String Mobile;
    public short UpStreamType;
}
