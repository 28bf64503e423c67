/*
 * Callback that receives an exception raised on the detect thread.
 */
package listener;

import framework.media.camera.render.arch.annotation.DetectThread;

public interface ErrorListener {
    /**
     * 检测到的错误
     *
     * @param e 检测到的错误
     */
    @DetectThread
    void onError(Exception e);
}
