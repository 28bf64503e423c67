/*
 * Plain data holder for a person's child; Birthday is kept as text.
 */
package com.drarizo.bean;

public class MobilePersonChildren {
    public   long          MobilePersonID;
    public   String          ChildrenName;
    public   short          Sex;
    public   String          Birthday;
    public   String          Mobile;
}
