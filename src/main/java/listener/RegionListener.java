package listener;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import f.h.camera.lifecycle.PreviewResult;
import framework.media.camera.render.arch.annotation.DetectThread;

/**
 *  待检测的区域的监听
 */
public interface RegionListener {
    /**
     * 检测出的区域信息
     * @param result 检测结果
     * @param rect 检测出的区域
     */
    @DetectThread
    void onRegionResult(PreviewResult result,@Nullable RectF rect);
}
