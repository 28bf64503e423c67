package listener;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import f.h.camera.lifecycle.PreviewResult;
import app.camera.render.arch.core.annotation.Detection;

/**
 *  待检测的区域的监听
 */
public interface RegionListener {
    /**
     * 检测出的区域信息
     * @param result 检测结果
     * @param rect 检测出的区域
     */
    @Detection
    void onRegionResult(PreviewResult result,@Nullable RectF rect);
}
