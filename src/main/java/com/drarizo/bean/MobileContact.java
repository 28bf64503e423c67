/*
 * Plain data holder for one contact entry. Its fields are public and mutable, and numeric fields
 * stay zero until assigned.
 */
package com.drarizo.bean;

public class MobileContact {

    public   long          MobileContactID;
    public   long          PersonID;
    public   long          NewProductEnjoyID;
    public   String          ContactMan;
    public   String          Mobile;
    public   long          LocationID;
    public   String          Address;
    public   short          IsDefault;
    public   short          IsChecked;
}
