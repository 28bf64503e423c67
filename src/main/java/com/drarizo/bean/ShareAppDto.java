/*
 * Sharing settings whose KangGuo amounts and day maximum are strings, so numeric use needs
 * parsing.
 */
package com.drarizo.bean;

public class ShareAppDto {
    public String InvitationsGiveKangGuo;
    public String KangGuoDayMax;
    public String Mobile;
    public String ShareCode;
    public String InvitationsFriendGiveKangGuo;
}
