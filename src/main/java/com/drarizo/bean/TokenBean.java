package com.drarizo.bean;

public class TokenBean {

    /**
     * token_type : bearer
     * expires_in : 86399
     * .issued : Wed, 25 Jan 2017 06:34:14 GMT
     * .expires : Thu, 26 Jan 2017 06:34:14 GMT
     */

    public String access_token;
    public String refresh_token;
    public String token_type;
    /**
     * expires_in is in seconds relative to issue, as in the sample value 86399. An absolute expiry
     * must be kept separately in expires_intime.
     */
    public int expires_in;
    public String userName;

    /**
     * //错误类型
     */
    public String error;
    //错误描述
    public String error_description;

    //过期时间
    public long expires_intime;

}
