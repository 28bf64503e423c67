package listener;

import app.camera.render.arch.core.annotation.Detection;

/**
 * Called with an exception raised during detection work.
 */
public interface ErrorListener {
    /**
     * 检测到的错误
     *
     * @param e 检测到的错误
     */
    @Detection
    void onError(Exception e);
}
