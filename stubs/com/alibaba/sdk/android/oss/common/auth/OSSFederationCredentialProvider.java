package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the cloud object storage client's credential source that its caller fills.
 */
public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
}
