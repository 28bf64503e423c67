package com.drarizo.bean;

public class SignItemDto {
    /**
     * DayNO : 日
     * SignType : 已签到   空/已签到:2/漏签:1
     * GiveMoney :
     * RepairKangGuo :  正常数字：8/漏签可补：2/漏签补签：4/空白：-1
     * GiveKangGuo :  正常数字：2/空白：空/漏签补签：2
     */

    public String DayNO;
    public String SignType;
    public String GiveMoney;
    public String RepairKangGuo;
    /**
     * All fields are Strings because blanks arrive empty; the codes listed above, such as -1 for
     * blank, are stored as text.
     */
    public String GiveKangGuo;
}
