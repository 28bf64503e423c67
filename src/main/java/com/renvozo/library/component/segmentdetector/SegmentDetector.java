/*
 * Pipeline provider node that turns each camera frame into a segmentation mask texture and hands
 * it to the SegmentNode plain nodes. On every provide call it picks a target from the first node
 * with one enabled. It rebuilds the segmenter when the target changes or a reset is flagged, and
 * otherwise runs a CPU, GPU or cached segmenter into one shared output texture. GPU and cached
 * segmenters need a per-target model file plus a lock file, which LoadShaderTask prepares on a
 * worker; until both exist it falls back to CPU. Reset and stop flags raised by callbacks are
 * consumed on the next frame.
 */
package com.renvozo.library.component.segmentdetector;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvozo.core.realtimesegment.MTRealtimeSegmentGPU;
import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PlainNode;
import com.renvozo.library.camera.node.ProviderNode;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.CaptureResultListener;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.thread.TaskExecutor;
import graphics.render.library.arch.gles.texture.Texture;
import graphics.render.library.arch.gles.texture.TextureFactory;
import graphics.render.library.arch.pipeline.annotation.ThreadRequired;
import graphics.render.library.arch.pipeline.data.frame.PreviewData;
import graphics.render.library.arch.pipeline.data.frame.ProviderData;
import graphics.render.library.arch.util.TextureDeleter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class SegmentDetector implements ProviderNode, CaptureResultListener, CameraActionListener, LifecycleListener {

    /**
     * AUTO resolves to GPU when isGpuSupported passes and to CPU otherwise. Through currentMode
     * these numbers also serve as shaderInfos keys, matching the TARGET_ values one for one.
     */
    public static final int MODE_AUTO = 0;
    public static final int MODE_CPU = 1;
    public static final int MODE_GPU = 2;

    @Deprecated
    public static final int MODE_CACHED = 3;

    /**
     * Keys into shaderInfos; each target has its own model name and cache directory.
     */
    public static final int TARGET_BODY = 0;
    public static final int TARGET_HAIR = 1;
    public static final int TARGET_AIR = 2;
    public static final int TARGET_SKIN = 3;

    /**
     * Used as the per-target directory names under the app files dir, where the prepared model
     * files and their lock files live.
     */
    private static final String BODY_SHADER_NAME = "camera_segment_body_shader";
    private static final String HAIR_SHADER_NAME = "camera_segment_hair_shader";
    private static final String AIR_SHADER_NAME = "camera_segment_air_shader";
    private static final String SKIN_SHADER_NAME = "camera_segment_skin_shader";


    private static final String TAG = "MTSegmentDetector";

    private static final int DEFAULT_FRAME_LIMIT = 20;


    /**
     * frameLimit, smoothing and threshold are passed to every runSegmentation call; the setters
     * take effect from the next frame.
     */
    private final int frameLimit = DEFAULT_FRAME_LIMIT;
    private int interval = DEFAULT_FRAME_LIMIT;
    private static final float DEFAULT_SMOOTHING = 6;
    private float smoothing = DEFAULT_SMOOTHING;
    private static final float DEFAULT_THRESHOLD = 0.95f;
    private float threshold = DEFAULT_THRESHOLD;
    /**
     * Current segmenter; null until the first init succeeds and again after releaseDetector.
     */
    private Segmenter detector;
    /**
     * stopRequested (set on camera switch) and resetRequested (set on preview stop) reach the
     * segmenter together as its single reset argument on the next frame, and are then cleared.
     */
    private volatile boolean stopRequested;
    private boolean resetRequested;
    /**
     * True once a segmenter is built. LoadShaderCallback reads it on the main thread and
     * setRequestedMode reads it from its caller, hence volatile.
     */
    volatile boolean detectorReady;

    /**
     * Cached GPU support. It is UNKNOWN until first checked and CHECKING while isGpuSupported
     * runs, so runDetection skips frames meanwhile. After that it stays SUPPORTED or
     * NOT_SUPPORTED, since only isGpuSupported writes it.
     */
    private static final int GPU_CHECKING = -2;
    private static final int GPU_UNKNOWN = -1;
    private static final int GPU_NOT_SUPPORTED = 0;
    private static final int GPU_SUPPORTED = 1;
    private volatile int gpuSupport = GPU_UNKNOWN;

    /**
     * activeMode is the mode the built segmenter really uses (CPU after a fallback); requestedMode
     * is the caller's preference and is read at each init.
     */
    int activeMode = MODE_AUTO;
    int requestedMode = MODE_AUTO;

    private final AtomicBoolean isFrontFacing = new AtomicBoolean(false);

    private final SparseArray<ShaderInfo> shaderInfos = new SparseArray<>();

    final Context appContext;

    @NonNull
    final Handler mainHandler;

    /**
     * Active target, chosen each frame by getModeFromNodes and used as the shaderInfos key.
     */
    int currentMode = MODE_AUTO;


    /**
     * Last result of isTextureRequired, so that isReady can release the detector when the result
     * goes from true to false.
     */
    private boolean textureRequired;
    private NodesServer nodesServer;
    /**
     * Compared with each frame's camera id to tell the segmenter that the camera changed.
     */
    private boolean lastCameraId;
    /**
     * Set by resetDetector or by a target change. The next runDetection releases everything,
     * clears it and skips that frame.
     */
    private volatile boolean resetPending = false;

    public SegmentDetector(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        appContext = context.getApplicationContext();

        // All four targets start with empty model names; runDetection does nothing until
        // setShaderPath fills at least one.
        initShaderInfos();
    }

    private void initShaderInfos() {
        shaderInfos.put(TARGET_BODY, new ShaderInfo(TARGET_BODY, BODY_SHADER_NAME));
        shaderInfos.put(TARGET_HAIR, new ShaderInfo(TARGET_HAIR, HAIR_SHADER_NAME));
        shaderInfos.put(TARGET_AIR, new ShaderInfo(TARGET_AIR, AIR_SHADER_NAME));
        shaderInfos.put(TARGET_SKIN, new ShaderInfo(TARGET_SKIN, SKIN_SHADER_NAME));
    }

    /**
     * Checks once and caches the result. Support needs API level Lollipop or later plus the native
     * checkGL3Support. It writes CHECKING first so runDetection returns early while the check
     * runs. It is called on the main thread from runDetection and on a worker from LoadShaderTask.
     */
    final boolean isGpuSupported() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(TAG, "isGpuModesSupported:" + gpuSupport + " exec thread name:" + Thread.currentThread().getName());
        }

        if (gpuSupport != GPU_UNKNOWN) {
            return gpuSupport == GPU_SUPPORTED;
        }

        gpuSupport = GPU_CHECKING;
        gpuSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MTRealtimeSegmentGPU.checkGL3Support() ? GPU_SUPPORTED : GPU_NOT_SUPPORTED;
        if (CameraLog.isEnabled()) {
            CameraLog.log(TAG, "isGpuModesSupported check result:" + gpuSupport);
        }

        return gpuSupport == GPU_SUPPORTED;
    }

    /**
     * True when no target has a model name; runDetection then returns before even allocating the
     * output texture.
     */
    private boolean allShadersEmpty() {
        int size = shaderInfos.size();
        for (int i = 0; i < size; i++) {
            int key = shaderInfos.keyAt(i);
            String modelName = shaderInfos.get(key).getModelName();
            if (!TextUtils.isEmpty(modelName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any SegmentNode has any of the four targets enabled.
     */
    private boolean isTextureRequired() {
        ArrayList<PlainNode> plainNodes = getNodesServer().getPlainNodes();
        boolean enabled;
        for (int i = 0; i < plainNodes.size(); i++) {
            if (plainNodes.get(i) instanceof SegmentNode) {
                enabled = ((SegmentNode) plainNodes.get(i)).isAirEnabled() || ((SegmentNode) plainNodes.get(i)).isBodyEnabled() || ((SegmentNode) plainNodes.get(i)).isSkinEnabled() || ((SegmentNode) plainNodes.get(i)).isHairEnabled();

                if (enabled) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Frees the segmenter and the output texture and returns to AUTO and not ready, so the next
     * frame both reallocates the texture and runs initialization again.
     */
    private void releaseDetector() {
        if (detector != null) {
            if (CameraLog.isEnabled()) {
                CameraLog.log(TAG, "release detector");
            }
            detector.release();
            detector = null;
        }
        if (segmentResult != null) {
            segmentResult.release();
            segmentResult = null;
        }
        this.activeMode = MODE_AUTO;
        detectorReady = false;
    }

    private void clearRequests() {
        stopRequested = false;
        resetRequested = false;
    }

    /**
     * On a ready detector, a different mode is applied by flagging a reset. Before init, the next
     * initialization simply reads the new value.
     */
    public void setRequestedMode(int mode) {
        this.requestedMode = mode;
        if (detectorReady && (this.requestedMode != activeMode)) {
            resetDetector();
        }
    }

    public void setFrameInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Takes nodes out of cache mode and builds the CPU segmenter from the model name alone; CPU
     * mode needs no prepared model file.
     */
    @ThreadRequired
    private void initCpuDetector() {
        notifyNodes(false);

        String modelName = getShaderInfo(currentMode).getModelName();

        detector = new CpuSegmenter(appContext.getAssets(), modelName, appContext);
        this.detectorReady = true;
    }

    /**
     * Makes runDetection delete the texture only once per reset; it is cleared on each frame that
     * gets past the reset check.
     */
    private boolean textureReleased = true;

    @ThreadRequired
    private void initCachedDetector() {
        // Puts nodes into cache mode and passes the prepared model file path; it is reached only
        // after isShaderReady returned true.
        notifyNodes(true);

        String modelName = getShaderInfo(currentMode).getModelName();

        File modelFile = getModelFile(currentMode);

        detector = new CachedSegmenter(appContext.getAssets(), modelName, modelFile.getAbsolutePath(), appContext);
        this.detectorReady = true;
    }

    @ThreadRequired
    private void initGpuDetector() {
        // Same preparation as the cached path: cache mode on, plus the prepared model file path
        // confirmed by isShaderReady.
        notifyNodes(true);

        String modelName = getShaderInfo(currentMode).getModelName();

        File modelFile = getModelFile(currentMode);

        detector = new GpuSegmentRunner(appContext.getAssets(), modelName, modelFile.getAbsolutePath(), appContext);
        this.detectorReady = true;
    }


    /**
     * Explicit modes pass through, while AUTO and any unknown value resolve by device support, so
     * the result is always CPU, GPU or CACHED.
     */
    private int resolveDetectMode(int mode) {
        switch (mode) {
            case MODE_CACHED:
                return mode;
            case MODE_CPU:
                return MODE_CPU;
            case MODE_GPU:
                return MODE_GPU;
            case MODE_AUTO:
            default:
                return isGpuSupported() ? MODE_GPU : MODE_CPU;
        }
    }

    /**
     * 预加载GPU需要的模型文件。
     */
    private void prepareShaders() {
        // Queues one background load for each target that has a model name but lacks its model
        // file or lock file; targets that are already ready are skipped.
        int size = shaderInfos.size();
        for (int i = 0; i < size; i++) {
            int key = shaderInfos.keyAt(i);
            ShaderInfo info = shaderInfos.get(key);
            String modelName = info.getModelName();
            if (!TextUtils.isEmpty(modelName)) {
                int shaderIndex = info.getIndex();
                if (!isShaderReady(shaderIndex)) {
                    loadShaderAsync(shaderIndex);
                }
            }
        }
    }

    private boolean hasPendingRequest() {
        return stopRequested || resetRequested;
    }

    ShaderInfo getShaderInfo(int index) {
        return shaderInfos.get(index);
    }

    /**
     * Only derives paths and creates no files. The model file is the target's directory under
     * filesDir plus the MD5 hex of the model name plus ".bin", and the lock sits beside it with
     * ".lock" appended. For example, a hash h under the body directory gives h.bin and h.bin.lock.
     * If hashing fails, the current time in milliseconds names the file.
     */
    private void prepareShaderFile(int shaderIndex) {
        ShaderInfo shaderInfo = getShaderInfo(shaderIndex);
        String shaderPath = shaderInfo.getModelName();
        File dir = new File(appContext.getFilesDir(), shaderInfo.getDirName());

        if (!dir.exists()) {
            dir.mkdir();
        }

        String shaderMd5 = Md5Helper.md5OfString(shaderPath);
        File modelFile = new File(dir, shaderMd5 != null ? shaderMd5 + ".bin" : System.currentTimeMillis() + ".bin");
        File lockFile = lockFileFor(modelFile);

        shaderInfo.setModelFile(modelFile);
        shaderInfo.setLockFile(lockFile);
    }

    /**
     * Ready means both the model file and the lock file exist. The lock is created only after
     * native preparation succeeds, so a model file on its own does not count. The getModelFile
     * call assigns the paths on first use.
     */
    private boolean isShaderReady(int shaderIndex) {
        getModelFile(shaderIndex);

        ShaderInfo info = getShaderInfo(shaderIndex);

        File modelFile = info.getModelFile();
        File lockFile = info.getLockFile();
        return modelFile != null && modelFile.exists() && lockFile != null && lockFile.exists();
    }

    private void loadShaderAsync(int shaderIndex) {
        // The task name carries the target index; for example, the air target gives
        // "LoadShader_2_SD".
        TaskExecutor.submit(new LoadShaderTask(this, "LoadShader" + "_" + shaderIndex + "_" + "SD", shaderIndex));
    }

    // Returns the target index of the first segment node that has a target enabled.
    private int getModeFromNodes() {
        // The returned values match the TARGET_ indexes: air gives 2, hair 1, body 0 and skin 3.
        // Within a node the checks go air, hair, body, skin, and the first SegmentNode with
        // anything enabled wins. With nothing enabled the method returns 0, the body target.
        ArrayList<PlainNode> plainNodes = getNodesServer().getPlainNodes();
        for (int i = 0; i < plainNodes.size(); i++) {
            if (plainNodes.get(i) instanceof SegmentNode) {
                SegmentNode node = (SegmentNode) plainNodes.get(i);
                if (node.isAirEnabled()) {
                    return SegmentDetector.MODE_GPU;
                }
                if (node.isHairEnabled()) {
                    return SegmentDetector.MODE_CPU;
                }
                if (node.isBodyEnabled()) {
                    return SegmentDetector.MODE_AUTO;
                }
                if (node.isSkinEnabled()) {
                    return SegmentDetector.MODE_CACHED;
                }
            }
        }
        return SegmentDetector.MODE_AUTO;
    }


    @Override
    public boolean isReady() {
        // When the need for a mask goes from true to false, it releases the segmenter and texture.
        // It returns whether any SegmentNode currently needs a mask.
        boolean required = isTextureRequired();
        if (required != textureRequired) {
            if (textureRequired) {
                if (CameraLog.isEnabled()) {
                    CameraLog.log(TAG, "isRequiredProcessTexture changed, exec release");
                }
                releaseDetector();
            }
            textureRequired = required;
        }

        return required;
    }

    @Override
    public void stopPreview() {
        // Forwarded as the segmenter's reset argument on the next frame.
        resetRequested = true;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    /**
     * Called from the worker after a successful native prepare. createNewFile leaves an existing
     * lock untouched, and an IOException is only logged, leaving the shader not ready.
     */
    void createLockFile(int shaderIndex) {
        ShaderInfo shaderInfo = getShaderInfo(shaderIndex);
        File modelFile = shaderInfo.getModelFile();
        File lockFile = lockFileFor(modelFile);

        if (lockFile != null) {
            try {
                lockFile.createNewFile();
                if (CameraLog.isEnabled()) {
                    CameraLog.log(TAG, "createShaderLockFile success");
                }
            } catch (IOException e) {
                if (CameraLog.isEnabled()) {
                    CameraLog.logError(TAG, e);
                }
            }
        }
    }

    private void checkModelFile(String modelPath) throws FileNotFoundException {
        if (!ModelFiles.isAvailable(appContext, modelPath)) {
            throw new FileNotFoundException("model文件不正确. " + modelPath);
        }
    }


    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    /**
     * Blocking native call that writes the prepared model to modelPath; LoadShaderTask runs it on
     * its worker.
     */
    @WorkerThread
    static boolean prepareShader(@NonNull AssetManager manager, @NonNull String modelName, @NonNull String modelPath, @NonNull Context context) {
        boolean result = MTRealtimeSegmentGPU.PrepareShader(modelName, modelPath, manager, context);
        if (CameraLog.isEnabled()) {
            CameraLog.log(TAG, "loadShader result:" + result);
        }
        return result;
    }

    /**
     * Assigns the model file and lock file paths on first use; later calls return the same File.
     */
    File getModelFile(int shaderIndex) {
        ShaderInfo shaderInfo = getShaderInfo(shaderIndex);
        File modelFile = shaderInfo.getModelFile();
        if (modelFile == null) {
            prepareShaderFile(shaderIndex);
            modelFile = shaderInfo.getModelFile();
        }
        return modelFile;
    }

    /**
     * Validates the name before storing it, so a rejected name leaves the previous one in place.
     * shaderTarget must be a TARGET_ value, since other keys have no ShaderInfo.
     */
    public void setShaderPath(@NonNull String modelName, int shaderTarget) throws FileNotFoundException {
        checkModelFile(modelName);
        getShaderInfo(shaderTarget).setModelName(modelName);
    }

    private File lockFileFor(File modelFile) {
        return modelFile != null ? new File(modelFile.getParentFile(), modelFile.getName() + ".lock") : null;
    }

    /**
     * Only raises resetPending. The release itself happens in the next runDetection, which also
     * skips that frame.
     */
    public void resetDetector() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(TAG, "resetDetector");
        }

        if (!resetPending) {
            resetPending = true;
        }
    }

    public static String defaultTag() {
        return TAG;
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio previewSize) {

    }

    @Override
    public void setPreviewCallback(PreviewData previewCallbackData) {

    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio previewSize, @NonNull MTCamera.AspectRatio displaySize) {

    }

    @Override
    public void switchCamera() {
        // Forwarded as the segmenter's reset argument on the next frame, like stopPreview.
        stopRequested = true;
    }

    /**
     * Source-retention markers for documentation only; nothing at runtime reads them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GlThreadOnly {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DetectorOnly {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraThreadOnly {
    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config) {
        isFrontFacing.set(!"FRONT_FACING".equals(config.getSceneMode()));
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig config) {

    }

    @Override
    public void setFlashMode(String mode) {

    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public void takePicture() {

    }

    @Override
    public void cancelCapture() {

    }

    @Override
    public void onCaptureDone() {

    }

    @Override
    public void onCaptureError() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(TAG, "onReleaseGLResource");
        }
        // Drops the segmenter and texture, so the next frame reinitializes both.
        releaseDetector();
    }

    private Texture segmentResult;

    @Override
    public void onCreate(CameraComponent component, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(@NonNull CameraComponent component, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(CameraComponent component, Bundle outState) {

    }

    @Override
    public void onResume(CameraComponent component) {

    }

    @Override
    public void onPause(CameraComponent component) {

    }

    @Override
    public void onStop(CameraComponent component) {

    }

    @Override
    public void onDestroy(CameraComponent component) {

    }

    @Override
    public void onRestart(CameraComponent component) {

    }

    @Override
    public String getName() {
        return "Segment_Detect";
    }

    @ThreadRequired
    private void notifyNodes(boolean cachedMode) {
        ArrayList<PlainNode> plainNodes = getNodesServer().getPlainNodes();
        for (int i = 0; i < plainNodes.size(); i++) {
            if (plainNodes.get(i) instanceof SegmentNode) {
                ((SegmentNode) plainNodes.get(i)).setCacheMode(cachedMode);
            }
        }
    }

    @Override
    public void setNodesServer(NodesServer nodesGraphServer) {
        this.nodesServer = nodesGraphServer;
    }

    @Override
    @ThreadRequired
    public Object provide(ProviderData providerData) {
        // The mask reaches consumers through the SegmentNode apply calls, so this always returns
        // null.
        runDetection(providerData);
        return null;
    }

    @ThreadRequired
    private void runDetection(ProviderData providerData) {

        // No target has a model name, so nothing is done.
        if (allShadersEmpty()) {
            return;
        }

        if (segmentResult == null) {
            if (segmentResult != null) {
                segmentResult.release();
            }
            // The output texture is sized from the input frame after each release and reused on
            // later frames.
            segmentResult = TextureFactory.create(providerData.texture.getWidth(), providerData.texture.getHeight());
        }

        int newMode = getModeFromNodes();

        // A different target needs a different model, so a change forces a full rebuild.
        if (currentMode != newMode) {
            resetPending = true;
        }

        currentMode = newMode;

        // Reset frame: delete the GL texture once, drop the segmenter and texture, and skip
        // segmenting; the next frame rebuilds both.
        if (resetPending) {
            if (!textureReleased) {
                if (segmentResult != null) {
                    TextureDeleter.delete(segmentResult.getBuffer().getId());
                }
                textureReleased = true;
            }
            releaseDetector();
            resetPending = false;
            return;
        }

        textureReleased = false;

        // Initialization. Each early return below skips this frame, and the next frame tries
        // again.
        if (!detectorReady) {
            if (CameraLog.isEnabled()) {
                CameraLog.log(TAG, "init Detector start.");
            }

            // The current target has no model, so nothing is built and no node is fed.
            if (TextUtils.isEmpty(getShaderInfo(currentMode).getModelName())) {
                return;
            }

            // An explicit CPU request skips the GPU check.
            if (requestedMode == MODE_CPU) {
                activeMode = MODE_CPU;
            } else {
                // The GPU check is posted to the main thread, and frames are skipped until it has
                // a result.
                if (gpuSupport == GPU_UNKNOWN) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isGpuSupported();
                        }
                    });
                    return;
                } else if (gpuSupport == GPU_CHECKING) {
                    return;
                }
                activeMode = resolveDetectMode(requestedMode);
            }

            // Non-CPU modes need prepared model files. Preparation starts on the main thread,
            // which only checks files and queues worker tasks, so this frame does not wait.
            if (activeMode != MODE_CPU) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        prepareShaders();
                    }
                });
            }

            // If the shader is not ready, fall back to CPU. For example, take AUTO on a
            // GPU-capable device with no prepared body model: activeMode resolves to GPU and
            // becomes CPU here. Once the load finishes, LoadShaderCallback sees body 0 equal to
            // currentMode 0, a ready detector, CPU active and AUTO requested, so it resets, and
            // the next frame builds GPU.
            switch (activeMode) {
                case MODE_CACHED:
                    if (isShaderReady(currentMode)) {
                        initCachedDetector();
                    } else {
                        activeMode = MODE_CPU;
                        initCpuDetector();
                    }
                    break;
                case MODE_GPU:
                    if (isShaderReady(currentMode)) {
                        initGpuDetector();
                    } else {
                        activeMode = MODE_CPU;
                        initCpuDetector();
                    }
                    break;
                case MODE_CPU:
                    initCpuDetector();
                    break;
            }
            if (CameraLog.isEnabled()) {
                CameraLog.log(TAG, "init Detector end.");
            }
        }

        if (detector != null) {
            boolean cameraChanged = false;
            // Only the first frame with a different camera id reports cameraChanged as true.
            if (providerData.cameraInfo.cameraId != lastCameraId) {
                cameraChanged = true;
                CameraLog.log(TAG, "camera changed, clear optical flow pre frame data!");
                lastCameraId = providerData.cameraInfo.cameraId;
            }

            // Pending stop and reset requests are read before the call and cleared after it, so
            // the segmenter gets each one on a single frame.
            boolean needReset = hasPendingRequest();

            detector.runSegmentation(providerData, segmentResult, needReset, cameraChanged, frameLimit, smoothing, threshold);
            if (needReset) {
                clearRequests();
            }
            ArrayList<PlainNode> plainNodes = getNodesServer().getPlainNodes();
            // The mask goes only to enabled nodes of the current target, matched by number: GPU is
            // air, CPU is hair, CACHED is skin, and AUTO or anything else is body.
            switch (currentMode) {
                case MODE_GPU:
                    for (int i = 0; i < plainNodes.size(); i++) {
                        if (plainNodes.get(i) instanceof SegmentNode) {
                            SegmentNode node = (SegmentNode) plainNodes.get(i);
                            if (node.isAirEnabled()) {
                                node.applyAir(segmentResult.getBuffer().getId(), segmentResult.getWidth(), segmentResult.getHeight());
                            }
                        }
                    }
                    break;
                case MODE_CPU:
                    for (int i = 0; i < plainNodes.size(); i++) {
                        if (plainNodes.get(i) instanceof SegmentNode) {
                            SegmentNode node = (SegmentNode) plainNodes.get(i);
                            if (node.isHairEnabled()) {
                                node.applyHair(segmentResult.getBuffer().getId(), segmentResult.getWidth(), segmentResult.getHeight());
                            }
                        }
                    }
                    break;
                case MODE_CACHED:
                    for (int i = 0; i < plainNodes.size(); i++) {
                        if (plainNodes.get(i) instanceof SegmentNode) {
                            SegmentNode node = (SegmentNode) plainNodes.get(i);
                            if (node.isSkinEnabled()) {
                                node.applySkin(segmentResult.getBuffer().getId(), segmentResult.getWidth(), segmentResult.getHeight());
                            }
                        }
                    }
                    break;
                case MODE_AUTO:
                default:
                    for (int i = 0; i < plainNodes.size(); i++) {
                        if (plainNodes.get(i) instanceof SegmentNode) {
                            SegmentNode node = (SegmentNode) plainNodes.get(i);
                            if (node.isBodyEnabled()) {
                                node.applyBody(segmentResult.getBuffer().getId(), segmentResult.getWidth(), segmentResult.getHeight());
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public void lockExposure() {

    }

    @Override
    public void unlockExposure() {

    }

    @Override
    public String getKey() {
        return defaultTag();
    }
}
