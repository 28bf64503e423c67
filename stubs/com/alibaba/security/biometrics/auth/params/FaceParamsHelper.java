// Stand-in for the liveness SDK's parameter helper (com.alibaba.security.biometrics.auth.params), vendor code: the bundle
// of liveness settings its caller fills before a run.
package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

public class FaceParamsHelper {
    private final Bundle params = new Bundle();

    /** Starts from no settings: the liveness engine's own defaults apply. */
    public void initDefault() {
        params.clear();
    }

    public Bundle getParams() {
        return params;
    }

    /** A copy of the settings for one run. */
    public Bundle buildParams() {
        return new Bundle(params);
    }
}
