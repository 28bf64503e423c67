/*
 * Holds three credential strings, AccessKeyId, AccessKeySecret and SecurityToken, as public
 * mutable fields.
 */
package com.drarizo.bean;

public class SecurityTokenInfo {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;

}
