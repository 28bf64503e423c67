/*
 * Receives one integer: the audit code, -1 on cancel, -2 on failure.
 */
package com.alibaba.security.rp.component.scanface;

public interface AuditResultCallback {
    void onAuditStatus(int status);
}
