// Stand-in for the liveness SDK's processor base (com.alibaba.security.biometrics.build), vendor code.
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.AuthContext;

public abstract class Processor {
    public abstract boolean process(AuthContext authContext);

    public abstract void cancel();
}
