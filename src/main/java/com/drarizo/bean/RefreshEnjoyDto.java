/*
 * Holds an int ApplyCount and a long NewProductEnjoyID, both zero until set.
 */
package com.drarizo.bean;


public class RefreshEnjoyDto {

    public int ApplyCount;
    public long NewProductEnjoyID;

}
