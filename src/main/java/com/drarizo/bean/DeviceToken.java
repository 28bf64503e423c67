package com.drarizo.bean;

/**
 * Holds one token for each of two push services; either may be null.
 */
public class DeviceToken {
    //登陆的用户
    public long MobilePersonID;
    //Jpush RegistrationID
    public String JgDeviceToken;
    //友盟推送
    public String UmDeviceToken;
}
