/*
 * Card number and image URLs for one person, with upload and audit status codes, reject cause and
 * success message.
 */
package com.drarizo.bean;


public class RealNameDto {

    public String CardNO;
    public String CardUrl1;
    public String CardUrl2;
    /**
     * The ID field is spelled PeronsID, and code reading or writing it must use that exact name.
     */
    public long PeronsID;
    public short IsCardUpload;
    public String FullName;
    public String RealCardNO;
    public short CardAuditStatus;
    public String Mobile;
    public short Grade;
    public String RejectCause;
    public String SuccessMessage;
}
