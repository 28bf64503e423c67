// Stand-in for the liveness SDK's face processor (com.alibaba.security.biometrics.build), vendor code: hands the
// request to its plugins in order; when none handles it, the callback gets error 154 (liveness library not loaded).
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.AuthContext;

import java.util.ArrayList;
import java.util.List;

public class FaceProcessor extends Processor {
    private final List<Plugin> plugins = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public boolean process(AuthContext authContext) {
        for (Plugin plugin : plugins) {
            if (plugin.process(authContext)) {
                return true;
            }
        }
        if (authContext.getAuthCallback() != null) {
            authContext.getAuthCallback().onError(authContext, 154, null);
        }
        return false;
    }

    @Override
    public void cancel() {
    }
}
