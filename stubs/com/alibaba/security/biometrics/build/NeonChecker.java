// Stand-in for the liveness SDK's CPU check (com.alibaba.security.biometrics.build), vendor code: NEON is an ARM
// feature, so it is there when the device runs an ARM ABI.
package com.alibaba.security.biometrics.build;

import android.os.Build;

public class NeonChecker {
    public static boolean isSupported() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }
}
