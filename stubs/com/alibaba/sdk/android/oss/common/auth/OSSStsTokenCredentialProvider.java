package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the cloud object storage client's temporary credentials (key id, secret, token).
 */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // The token is built here with a null expiration, while the OSS SDK's provider gives it
        // one that never runs out.
        return new OSSFederationToken(accessKeyId, secretKeyId, securityToken, null);
    }
}
