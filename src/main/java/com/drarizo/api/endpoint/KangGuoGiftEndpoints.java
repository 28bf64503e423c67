/*
 * Holds three route paths, all under the /KangGuoGiftRecords prefix rather than the class name.
 */
package com.drarizo.api.endpoint;

public class KangGuoGiftEndpoints {

    public  final static String giftKangGuo = "/KangGuoGiftRecords/GiftKangGuo";

    public final static String getBirthday = "/KangGuoGiftRecords/GetBirthday";

    public final static String  giftBirthdayKangGuo= "/KangGuoGiftRecords/GiftBirthdayKangGuo";
}
