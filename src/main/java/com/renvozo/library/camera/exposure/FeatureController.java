package com.renvozo.library.camera.exposure;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.base.CameraApi;

import java.util.List;

/**
 * Device-side focus and metering control used by CameraFeature. It also supplies the lifecycle
 * listener that receives focus state dispatches.
 */
public interface FeatureController {
    /**
     * 设置自动曝光锁
     *
     * @param lock 是否锁定自动曝光
     */
    void setAeLock(boolean lock);

    /**
     * 设置当前设备的对焦与测光参数
     *
     * @param isTrigger        是否是触发对焦
     * @param reapplyFocusArea 是否需要重新设置对焦区域
     * @param focusAreas       对焦区域集合
     * @param reapplyMeteringArea 是否需要重新设置测光区域
     * @param meteringAreas    测光区域集合
     * @param switchFocusMode  是否需要切换到 focusMode 指定的对焦模式
     * @param focusMode        对焦模式
     * @return 是否设置成功
     */
    boolean applyFocusParams(boolean isTrigger,
                             boolean reapplyFocusArea,List<MTCamera.CropRegion> focusAreas,
                             boolean reapplyMeteringArea, List<MTCamera.CropRegion> meteringAreas,
                             boolean switchFocusMode,
                             String focusMode);

    /**
     * CameraFeature calls cancel to drop a pending focus and reset after a failed trigger.
     */
    void cancel();

    void reset();

    /**
     * 获取当前状态管理器
     */
    CameraApi.LifecycleListener getStateManager();

    /**
     * 对焦结果回调
     */
    interface FocusCallback {
        /**
         * Callback for the camera auto focus results.
         *
         * @param success {@code true} if focus was successful, {@code false} if otherwise
         */
        void onResult(boolean success);
    }

    /**
     * 设置对焦回调
     */
    void setFocusCallback(FocusCallback callback);
}
