/*
 * Holds a key ID, a secret, a security token and an expiration, all as strings.
 */
package com.drarizo.bean;

public class Credentials {
    //密钥ID
    public String AccessKeyId;
    //密钥
    public String AccessKeySecret;
    //安全令牌
    public String SecurityToken;
    //过期时间
    public String Expiration;


}
