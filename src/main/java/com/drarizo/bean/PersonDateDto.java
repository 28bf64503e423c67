/*
 * Bundles one MobilePerson with its skin, health and contact objects and a list of
 * MobilePersonChildren; every reference starts null until assigned.
 */
package com.drarizo.bean;

import java.util.List;


public class PersonDateDto {

    public MobilePersonSkin PersonSkin;
    public MobilePersonHealth PersonHealth;
    public MobilePerson MobilePerson;
    public MobilePersonContact PersonContact;
    public List<MobilePersonChildren> PersonChildrenList;

}
