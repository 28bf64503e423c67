/*
 * One message with its long ID, a ShareType string, a mobile and the text.
 */
package com.drarizo.bean;


public class ShareMsg {
    public long ShareMsgID;
    public String ShareType;
    public String Mobile;
    public String Msg;
}
