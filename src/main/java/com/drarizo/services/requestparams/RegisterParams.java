package com.drarizo.services.requestparams;

/**
 * OrgID 25, AddMode 3 and Enabled 1 in the sample are not defaults. Every field starts at 0 or
 * null until set.
 */
public class RegisterParams {

    /**
     * OrgID : 25
     * PersonID : 0
     * Mobile
     * NickName
     * ReferralCode
     * AddMode : 3
     * SmsCode
     * PassWord
     * PassWord2
     * Enabled : 1
     * WxMiniUserInfoID
     * AvatarUrl
     * IsLocked : 0
     */

    public short OrgID;
    public long PersonID;
    public String Mobile;
    public String NickName;
    public String ReferralCode;
    public short AddMode;
    public String SmsCode;
    public String PassWord;
    public String PassWord2;
    public short Enabled;
    public long WxMiniUserInfoID;
    public String AvatarUrl;
    public short IsLocked;

}
