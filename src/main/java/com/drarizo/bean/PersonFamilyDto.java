/*
 * Uses boxed Short and Long, so MarriageStatus and MobilePersonID can be null, unlike the
 * primitive fields in most of these beans.
 */
package com.drarizo.bean;

import java.util.List;

public class PersonFamilyDto {


    public String Mobile;
    public Short MarriageStatus;
    public Long MobilePersonID;
    public String MateBirthday;
    public List<MobilePersonChildren> PersonChildrenList;

}
