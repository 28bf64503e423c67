/*
 * Plain data holder for a person's contact, birthday, education, marriage and location details.
 * Its fields are public, with no methods.
 */
package com.drarizo.bean;

public class MobilePersonContact {


    /**
     * A boxed Long, so it is null until set, unlike a primitive field, which defaults to zero.
     */
    public  Long    MobilePersonID;
    public  String          HeadUrl;
    public  String          NickName;
    public  String          Mobile;
    public  String          MateBirthday;
    public  short          Sex;
    public  String          ResidentLocationName;
    public  String          RegisterLocationName;
    public  String          RegisterAddress;
    public  String          BirthdayStr;
    public  String          MateBirthdayStr;
    public  String          EducationType;
    public  String          MarriageStatusType;
    public  short          Education;
    /**
     * A boxed Short that may be null, while Education is a primitive short that defaults to zero.
     */
    public  Short          MarriageStatus;
    public  String          Birthday;
    public  String          ResidentAddress;
    /**
     * All six location IDs are boxed Longs and stay null until assigned.
     */
    public  Long         RegisterProvinceID;
    public  Long         RegisterCityID;
    public  Long         RegisterLocationID;
    public  Long         ResidentProvinceID;
    public  Long          ResidentCityID;
    public  Long         ResidentLocationID;

}
