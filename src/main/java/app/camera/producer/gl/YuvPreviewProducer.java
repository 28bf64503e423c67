/*
 * Passes NV21 preview frames from the camera thread to the GL thread and runs detection on them.
 * onPreviewFrame copies each frame into previewBuffer under lock and signals. processFrame waits
 * on the same lock and swaps previewBuffer with backBuffer, so the camera can keep writing while
 * the filled frame is read. It then crops the frame to previewRect when the aspect ratios differ,
 * converts it to a downscaled RGBA frame when the processor supports that, and hands frameConfig
 * to the DetectionHandler. process sets the handler, sizes and rotations; start sets stopped and
 * wakes a waiting processFrame, which then reports a null result.
 */
package app.camera.producer.gl;

import android.graphics.RectF;

import com.renvozo.library.camera.node.NodeFlags;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.TraceUtils;
import com.renvozo.library.camera.util.TransformUtils;
import com.renvozo.library.camera.yuvutil.YuvUtils;

import f.h.camera.lifecycle.PreviewResult;
import f.h.camera.lifecycle.Size;
import framework.media.camera.render.arch.annotation.CameraThread;
import framework.media.camera.render.arch.annotation.ConvertThread;
import framework.media.camera.render.arch.annotation.GlThread;
import app.camera.render.arch.core.data.FrameCallback;
import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;
import sdk.media.camera.lifecycle.detect.frame.data.ByteBufferData;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;
import listener.RegionListener;
import app.camera.arch.render.util.YuvConverter;

import java.nio.ByteBuffer;

public class YuvPreviewProducer implements Pipeline {

    /**
     * Monitor for previewBuffer, frameReady and the buffer swap: the camera thread notifies on it
     * and processFrame waits on it.
     */
    private final Object lock = new Object();

    // 帧回调处理
    private DetectionHandler frameProcessor = null;
    // 帧配置
    private FrameConfig frameConfig = null;
    // 监视者，接收帧处理阶段的输出
    private FrameCallback outputListener;
    // 帧已准备完毕
    private volatile boolean frameReady;
    // YUV原始帧，预览帧数据，来至预览线程
    private volatile byte[] previewBuffer;
    // YUV原始帧，后备帧数据，来自预览线程
    private volatile byte[] backBuffer;
    // YUV原始帧，人脸检测时的裁剪帧
    private byte[] detectBuffer;
    // RGBA 缓冲区
    private byte[] rgbaBuffer;
    // NV21 缓冲区
    private byte[] nv21Buffer;

    // 镜像
    private boolean mirrored = false;
    // 期望旋转角度
    private int rotation = 90;
    // 最终需要方向
    private int displayRotation = 90;
    // 预览区域
    private final RectF previewRect = new RectF();
    // 预览尺寸，用于比较宽高比
    private final Size cachedSize = new Size();
    // 输入预览帧
    @GlThread
    private Size requestedSize = null;
    // 当前预览帧
    private volatile Size currentSize = new Size();
    // 是否运行
    private volatile boolean running = false;
    // 是否停止
    private volatile boolean stopped;

    // 输出帧结果
    private final ByteBufferData outputFrame = new ByteBufferData();

    // 帧宽，YUV 帧处理时使用
    private int width;
    // 帧高，YUV 帧处理时使用
    private int height;
    // 转换尺寸，用于判断 YUV 转换时尺寸切换
    private final Size rgbaSize = new Size();
    // 监听器，接收结果显示
    private RegionListener renderCallback = null;
    // 检测结果
    private volatile PreviewResult result;

    /**
     * Normalized whole-frame region: it is sent with every result and is also set as the detection
     * crop rect.
     */
    private final RectF fullRect = new RectF(0, 0, 1, 1);

    /**
     * Halts production: clears running, sets stopped and wakes any processFrame blocked in its
     * wait loop, so it returns a null result.
     */
    @Override
    public void start() {
        running = false;
        stopped = true;
        notifyWaiters();
    }

    @Override
    public void setTracer(FrameCallback outputListener) {
        this.outputListener = outputListener;
    }

    @Override
    public void setResultListener(RegionListener callback) {
        this.renderCallback = callback;
    }

    /**
     * Must run before processFrame, because processFrame reads requestedSize and frameConfig
     * without null checks; captureSize is expected to match the size of the frames the camera
     * delivers.
     */
    @Override
    public void process(DetectionHandler frameProcessor, FrameConfig frameConfig,
                        Size captureSize,
                        Size previewSize,
                        boolean mirrored,
                        int rotation,
                        int displayRotation,
                        RectF previewRect,
                        boolean keepAspectRatio,
                        boolean outputFullScreen) {
        this.frameProcessor = frameProcessor;
        this.frameConfig = frameConfig;
        requestedSize = captureSize;
        cachedSize.copyFrom(previewSize);
        // Only clears stopped; running becomes true when the camera thread next allocates buffers
        // for a new frame size.
        stopped = false;

        this.mirrored = mirrored;
        this.rotation = rotation;
        this.displayRotation = displayRotation;
        frameConfig.displayRotation = displayRotation;
        frameConfig.rotation = rotation;
        frameConfig.keepAspect = keepAspectRatio;

        this.previewRect.set(previewRect);
    }

    @Override
    public void stop() {
    }

    @CameraThread
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Checked before taking the lock, so frames that arrive after start() are dropped without
        // copying.
        if (stopped) {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("YUVPreviewDataProducer",
                        "receiver ignore, is stopped!");
            }

            return;
        }

        synchronized (lock) {
            // The first frame, and any later size change, reallocates both buffers and marks the
            // producer running.
            if (currentSize.width != width || currentSize.height != height) {
                CameraLog.debug("YUVPreviewDataProducer", "receive size changed");
                allocateBuffers(width, height);
            }

            // Copies previewBuffer.length (width*height*3/2) bytes, so data must hold at least one
            // full NV21 frame; a frame not yet taken by processFrame is overwritten.
            System.arraycopy(data, 0, previewBuffer, 0, previewBuffer.length);

            frameReady = true;
            lock.notify();
        }
    }

    @GlThread
    public void processFrame() {
        byte[] availableData;
        PreviewResult result = null;
        synchronized (lock) {
            // Loops until a frame is ready; a frame that is already ready is processed even if
            // stopped was set in the meantime.
            while (!frameReady) {
                // renderCallback must be set before this runs, because every exit path reports
                // through it.
                if (stopped || !running) {
                    renderCallback.onRegionResult(null, fullRect);
                    return;
                }

                // If the camera size differs from the size given to process, the frame is not
                // consumed and the callback receives a null result.
                if (requestedSize.width != currentSize.width
                        || requestedSize.height != currentSize.height) {

                    CameraLog.warn("YUVPreviewDataProducer", "camera yuv preview data size does not equal to cached frame");
                    renderCallback.onRegionResult(null, fullRect);
                    return;
                }

                TraceUtils.beginSection("MTFrameLock");
                try {
                    // The 50 ms timeout re-checks stop and size changes even without a notify; an
                    // interrupt is only printed and the wait continues.
                    lock.wait(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TraceUtils.endSection();
            }

            // After the swap, backBuffer holds the newest frame and is read outside the lock,
            // while the camera writes into the other buffer.
            byte[] temp = previewBuffer;
            previewBuffer = backBuffer;
            backBuffer = temp;
            availableData = backBuffer;

            frameReady = false;
        }

        final ByteArrayData yuvData = frameConfig.arrayData;
        yuvData.data = availableData;
        yuvData.width = requestedSize.width;
        yuvData.height = requestedSize.height;
        yuvData.orientation = rotation;
        yuvData.flipped = false;
        // The mirror flag is passed inverted to computeTransform.
        yuvData.transform = TransformUtils
                .computeTransform(!mirrored, rotation);
        float previewRatio = cachedSize.width / (float) cachedSize.height;
        // The frame ratio uses height/width when displayRotation is 90 or 270; for example,
        // 1280x720 gives 0.5625, which equals a 1080x1920 preview, so no crop is done; a 1080x2340
        // preview (0.4615) triggers a crop.
        float currentRatio = displayRotation == 90 || displayRotation == 270
                ? yuvData.height / (float) yuvData.width :
                yuvData.width / (float) yuvData.height;
        // Exact float comparison, so any rounding difference also leads to a crop.
        if (previewRatio != currentRatio) {
            cropFrame(yuvData, previewRect);
        }
        // Without a processor, result stays null and is still reported.
        if (frameProcessor != null) {
            ByteBufferData rgbaFrame = convertToRgba(yuvData.data, yuvData.width, yuvData.height);
            frameConfig.frameInput.setInput(rgbaFrame);
            frameConfig.flipped = false;
            frameConfig.callback = outputListener;
            frameConfig.displayRotation = displayRotation;
            frameConfig.rotation = rotation;
            frameConfig.cropRect.set(fullRect);
            // Detection runs on frameConfig even though this rgbaFrame and yuvData were filled
            // above; a too-short YUV array only skips the detect call.
            if (!checkYuv(yuvData)) {
                result = frameProcessor.detect(frameConfig);
                if (result != null) {
                    result.rotation = rotation;
                }
            }
        }

        this.result = result;
        renderCallback.onRegionResult(this.result, fullRect);
    }

    /**
     * Checks whether the YUV data is shorter than its width and height require.
     *
     * @param yuvData The data to be detected
     * @return true : illegal, skip detection  false : continue
     */
    private boolean checkYuv(ByteArrayData yuvData) {
        // For example, 852x480 needs 613440 bytes; a null array is treated as legal.
        if (yuvData.data != null && yuvData.data.length < yuvData.width * yuvData.height * 3 / 2) {
            CameraLog.warn("YUVPreviewDataProducer", "yuvData is width height illegal");
            return true;
        }
        return false;
    }

    /**
     * Crops in place using previewRect with swapped axes: vertical rect edges map to frame width.
     * For example, a 1280x720 frame with rect (0, 0.1, 1, 0.9) gives top=128, left=0, width=1024,
     * height=720.
     */
    private ByteArrayData cropFrame(ByteArrayData data, RectF photoRect) {
        int top = 0, left = 0, width, height;

        top = Math.round(data.width * photoRect.top);
        left = Math.round(data.height * (1 - photoRect.right));
        width = Math.round(data.width * photoRect.height());
        height = Math.round(data.height * photoRect.width());

        // Odd dimensions are trimmed to even numbers because the size is computed with the NV21
        // factor 3/2.
        if (width % 2 != 0) {
            width -= 1;
        }

        if (height % 2 != 0) {
            height -= 1;
        }

        int yuvSize = width * height * 3 / 2;

        // detectBuffer is reused across frames and reallocated only when the crop size changes.
        if (detectBuffer == null || detectBuffer.length != yuvSize) {
            detectBuffer = new byte[yuvSize];
            CameraLog.debug("YUVPreviewDataProducer", "detectFace allocate y w:h " + width + ":" + height + " len:" + yuvSize);
        }

        YuvUtils.crop(data.data, data.width, data.height, detectBuffer, top, left, width, height);

        // The cropped frame replaces the array and dimensions in frameConfig.arrayData itself.
        data.data = detectBuffer;
        data.width = width;
        data.height = height;

        return data;
    }

    @CameraThread
    private void allocateBuffers(int width, int height) {
        currentSize = new Size(width, height);
        running = true;

        // NV21 holds 1.5 bytes per pixel; for example, 1280x720 needs 1382400 bytes.
        int requestYuvSize = width * height * 3 / 2;
        if (previewBuffer == null || previewBuffer.length != requestYuvSize) {
            previewBuffer = new byte[requestYuvSize];
        }

        if (backBuffer == null || backBuffer.length != requestYuvSize) {
            backBuffer = new byte[requestYuvSize];
        }
    }

    private ByteBufferData convertToRgba(byte[] data, int width, int height) {
        // If the processor lacks capability flag 2, an emptied outputFrame is returned and no
        // conversion is done.
        if (!NodeFlags.hasFlag(frameProcessor.getCapabilities(), 2)) {
            outputFrame.reset();
            return outputFrame;
        }

        boolean mirrorVertical = false;
        boolean mirrorHorizontal = mirrored;
        int rotate = rotation;

        // When the sensor and display rotations differ at 90 or 270, the image is flipped
        // vertically, the horizontal mirror is inverted and the display rotation is used instead.
        if (rotation != displayRotation) {
            switch (rotation) {
                case 90:
                case 270:
                    mirrorVertical = true;
                    mirrorHorizontal = !mirrorHorizontal;
                    rotate = displayRotation;
                    break;
                default:
                    break;
            }
        }

        // Target sizes and buffers are recomputed only when the input size changes, including a
        // change in crop size.
        if (rgbaSize.width != width || rgbaSize.height != height) {
            int[] detectSize = computeDetectSize(width, height);
            updateConvertSize(detectSize[0], detectSize[1]);
            rgbaSize.set(width, height);
        }

        byte[] nv21 = nv21Buffer;
        byte[] rgba = rgbaBuffer;
        TraceUtils.beginSection("MTNv21ToRGBA");
        YuvConverter.convert(data,
                rgba,
                width, height,
                this.width, this.height,
                rotate,
                mirrorHorizontal,
                mirrorVertical,
                nv21);
        TraceUtils.endSection();


        // The output swaps dimensions for 90 or 270; for example, 1280x720 input converts to
        // 852x480, so the output is 480x852 with stride 1920.
        int outputWidth = this.displayRotation != 0 && this.displayRotation != 180 ?
                this.height :
                this.width;
        int outputHeight = this.displayRotation != 0 && this.displayRotation != 180 ?
                this.width :
                this.height;
        // wrap does not copy, so outputFrame shares rgbaBuffer, and the next conversion overwrites
        // what it holds.
        outputFrame.buffer = ByteBuffer.wrap(rgba);
        outputFrame.stride = outputWidth * 4;
        outputFrame.width = outputWidth;
        outputFrame.height = outputHeight;
        outputFrame.pixelFormat = 1;
        outputFrame.orientation = rotation;

        return outputFrame;
    }

    @ConvertThread
    private void updateConvertSize(int width, int height) {
        // YUV NV21 的宽高要求一样要求是偶数才行
        if (width % 2 != 0) {
            width -= 1;
        }

        if (height % 2 != 0) {
            height -= 1;
        }

        // These fields set the conversion target size and the output frame dimensions in
        // convertToRgba.
        this.width = width;
        this.height = height;

        final int rgba = width * height * 4;
        if (rgbaBuffer == null || rgbaBuffer.length != rgba) {
            rgbaBuffer = new byte[rgba];
        }

        int nv21 = width * height * 3 / 2;
        if (nv21Buffer == null || nv21Buffer.length != nv21) {
            nv21Buffer = new byte[nv21];
        }
    }

    /**
     * Compute the conversion size.<br>
     * The short edge is scaled down to at most 480 pixels.
     */
    private int[] computeDetectSize(int width, int height) {
        // For example, 1280x720 gives a scale of 480/720, which yields 853x480; updateConvertSize
        // then trims this to 852x480.
        int shortEdge = Math.min(width, height);
        if (shortEdge <= 480) {
            return new int[]{width, height};
        }

        float scale = 480f / shortEdge;

        return new int[]{(int) (width * scale), (int) (height * scale)};
    }

    private void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
