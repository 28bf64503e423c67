package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the cloud object storage client's credential source: hands out the temporary
 * credentials an upload is signed with.
 */
public interface OSSCredentialProvider {
    OSSFederationToken getFederationToken();
}
