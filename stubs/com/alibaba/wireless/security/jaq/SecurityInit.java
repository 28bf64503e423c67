// Stand-in for the security guard SDK's start (com.alibaba.wireless.security.jaq), vendor code: the native guard is not
// rebuilt, so starting it has nothing to load.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static void Initialize(Context context) throws JAQException {
    }
}
