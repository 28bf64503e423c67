/* Stand-in for the render SDK's GL engine provider: no GL context; posted work runs on the given looper's thread, and the state is "GL_CREATED" while that thread lives. */
package media.kit.lib.camera.lifecycle.pipeline.engine;

import android.os.Handler;
import android.os.Looper;

public class EngineProvider {
    private final Handler handler;

    public EngineProvider(Looper looper) {
        this.handler = new Handler(looper);
    }

    public boolean isAvailable() {
        return handler.getLooper().getThread().isAlive();
    }

    public String getState() {
        return isAvailable() ? "GL_CREATED" : "GL_RELEASED";
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postTask(Runnable runnable) {
        handler.post(runnable);
    }
}
