/*
 * Supplies face detectors that run the AI engine on either bitmaps or camera frames and hand the
 * engine output to FaceDataConverter. onRegistered must run before createFaceDetectProxy, because
 * each proxy takes the stored context. A proxy lazily builds a separate engine for each input kind
 * on first use and keeps both until release(); after release it rebuilds them on the next detect
 * call. Both engines run with one shared enable-option object.
 */
package com.renvozo.my.skinsdk.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;

import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;
import sdk.media.camera.lifecycle.detect.frame.data.ByteBufferData;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

public class FaceDetectComponentImpl implements FaceDetectComponent {

    private Context mContext;
    /**
     * Copied into each proxy when it is created, so later changes do not reach proxies that
     * already exist.
     */
    private boolean mGlassesEnable;

    @Override
    public FaceDetector<FrameConfig> createFaceDetectProxy() {
        return new FaceDetectProxyImpl(mContext, mGlassesEnable);
    }

    @Override
    public void onRegistered(@NonNull Context context) {
        mContext = context;
    }


    static final class FaceDetectProxyImpl implements FaceDetector {

        private MeituAiEngine bitmapEngine;
        private MeituAiEngine frameEngine;
        /**
         * Shared by both engines; each lazy setup replaces its faceOption, so it holds the option
         * of whichever engine was set up most recently.
         */
        private MTAiEngineEnableOption enableOption;
        private Context context;
        private boolean glassesEnable;

        FaceDetectProxyImpl(@NonNull Context context, boolean glassesEnable) {
            this.context = context;
            enableOption = new MTAiEngineEnableOption();
            enableOption.faceOption.faceActionIndependent = true;
            this.glassesEnable = glassesEnable;
        }

        // 开启眼镜检测时多打开一个检测位
        private static long getFaceOptionId(boolean glassesEnable) {
            return glassesEnable ? 549978207L : 549978143L;
        }

        @Override
        public final @Nullable
        FaceDetectResult2 detect(Bitmap bitmap) {
            // Built once per proxy on the first bitmap call, and its module is registered before
            // the first run.
            if (bitmapEngine == null) {
                bitmapEngine = new MeituAiEngine(context, 0);
                MTFaceOption option = new MTFaceOption();
                option.option = getFaceOptionId(glassesEnable);
                option.mode = 2;
                enableOption.faceOption = option;
                bitmapEngine.registerModule(0, option);
            }
            // Each call wraps the bitmap in a new engine image and frame; only the color image is
            // set.
            MTAiEngineImage aiImage = MTAiEngineImage.createImageFromBitmap(bitmap);
            MTAiEngineFrame aiFrame = new MTAiEngineFrame();
            aiFrame.colorImage = aiImage;
            MTAiEngineResult res = bitmapEngine.run(aiFrame, enableOption);
            // A null engine result and a null face result both come back as a null return.
            if (res == null) {
                return null;
            }
            return FaceDataConverter.convertFrom(res.faceResult);
        }

        @Override
        public final @Nullable
        FaceDetectResult2 detect(Object data) {
            // Callers must pass a FrameConfig; any other type throws ClassCastException.
            final FrameConfig config = (FrameConfig) data;
            ByteArrayData byteArrayData = config.arrayData;
            // The array data is checked even when the frame will be read from the buffer data, so
            // a missing array aborts both paths.
            if (byteArrayData.data == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.log("FaceDetectProxyImpl", "yuvData is null, please check data");
                }
                return null;
            }
            if (frameEngine == null) {
                frameEngine = new MeituAiEngine(context, 1);
                MTFaceOption option = new MTFaceOption();
                option.option = getFaceOptionId(glassesEnable);
                option.mode = 8;
                // 眼镜检测间隔 15 帧
                option.glassIntervalFrame = 15;
                enableOption.faceOption = option;
                frameEngine.registerModule(0, option);
            }

            MTAiEngineImage aiImage;
            if (config.useBufferData) {
                ByteBufferData byteBufferData = config.bufferData;
                // Direct buffers go to the engine as buffers, and heap buffers through their
                // backing array; both use the buffer's own stride.
                if (byteBufferData.buffer.isDirect())
                    aiImage = MTAiEngineImage.createImageFromFormatByteBuffer(byteBufferData.width, byteBufferData.height, byteBufferData.buffer, 1, byteBufferData.orientation, byteBufferData.stride);
                else
                    aiImage = MTAiEngineImage.createImageFromFormatByteArray(byteBufferData.width, byteBufferData.height, byteBufferData.buffer.array(), 1, byteBufferData.orientation, byteBufferData.stride);
            } else {
                // The byte array path uses the frame width as its stride.
                aiImage = MTAiEngineImage.createImageFromFormatByteArray(byteArrayData.width, byteArrayData.height, byteArrayData.data, 4, byteArrayData.orientation, byteArrayData.width);
            }

            MTAiEngineFrame aiFrame = new MTAiEngineFrame();
            aiFrame.colorImage = aiImage;
            aiFrame.captureFrame = config.captureFrame;
            // Runs with the orientation read back from the built image rather than from the
            // config.
            MTAiEngineResult res = frameEngine.run(aiFrame, enableOption, aiImage.getOrientation());
            if (res == null) {
                return null;
            }
            return FaceDataConverter.convertFrom(res.faceResult);
        }

        @Override
        public final void release() {
            // Each engine unregisters its module and is dropped, so the next detect call rebuilds
            // it.
            if (bitmapEngine != null) {
                bitmapEngine.unregisterModule(0);
                bitmapEngine = null;
            }
            if (frameEngine != null) {
                frameEngine.unregisterModule(0);
                frameEngine = null;
            }
        }
    }
}
