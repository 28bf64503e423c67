/*
 * Carries three password strings, a mobile string and a numeric PersonID, with no comparison or
 * checking of any of them.
 */
package com.drarizo.bean;

public class PassWordDto {
    public String OldPassword;
    public String NewPassword2;
    public String NewPassword;
    public String Mobile;
    public long PersonID;
}
