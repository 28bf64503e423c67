/* Stand-in for the AI engine's native loader helper: runs a native call and, when the engine's library is not there (as here), logs it instead of failing. */
package com.renvozo.mtlab.MTAiInterface.common;

import android.util.Log;

public class MTAiEngineNativeBase {

    public static void handleUnsatisfiedLinkError(Runnable call) {
        try {
            call.run();
        } catch (UnsatisfiedLinkError e) {
            Log.w("MTAiEngine", "native engine not loaded: " + e.getMessage());
        }
    }
}
