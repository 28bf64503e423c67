package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the cloud object storage client's temporary credentials: key id, secret, token and
 * expiration.
 */
public class OSSFederationToken {
    private final String tempAK;
    private final String tempSK;
    private final String securityToken;
    private final String expiration;

    public OSSFederationToken(String tempAK, String tempSK, String securityToken, String expiration) {
        this.tempAK = tempAK;
        this.tempSK = tempSK;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getTempAK() {
        return tempAK;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
