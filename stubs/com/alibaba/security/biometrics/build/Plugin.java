// Stand-in for the liveness SDK's processor plugin (com.alibaba.security.biometrics.build), vendor code:
// a plugin handles a request, or leaves it to the next one.
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.AuthContext;

public abstract class Plugin {
    public abstract boolean process(AuthContext authContext);
}
