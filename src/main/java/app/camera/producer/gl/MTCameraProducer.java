/*
 * Carries each camera frame from an input texture through detection, then on to either an
 * ImageReader-backed surface or a YUV callback path, and finally hands a filled packet to
 * listeners. On the GL thread, drawToTexture stores the packet, starts the frame pipeline and runs
 * the detect filter. When the ready flag is set it finishes the frame at once through
 * onRegionResult. Otherwise it draws into the ImageReader surface, or flushes for YUV, and leaves
 * completion to the pipeline, which has this object as its result listener. onRegionResult fills
 * the packet's detect params from mDynamicParam and dispatches it. onPrepare and onStop build and
 * release the renderers, textures and surfaces, and a pipeline error moves the producer to YUV
 * mode.
 */
package app.camera.producer.gl;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.node.BaseNode;
import com.renvozo.library.camera.node.DataNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.util.CameraLog;

import app.camera.egl.ImageReaderSurface;
import app.camera.egl.texture.Texture;
import app.camera.egl.texture.TextureFactory;
import f.h.camera.lifecycle.LifecycleManager;
import f.h.camera.lifecycle.Matrices;
import app.camera.producer.OffscreenSurface;
import f.h.camera.lifecycle.PreviewResult;
import f.h.camera.lifecycle.RenderState;
import f.h.camera.lifecycle.Renderer;
import f.h.camera.lifecycle.Size;
import app.camera.producer.annotation.AnyThread;
import app.camera.producer.annotation.CameraThread;
import app.camera.producer.annotation.GlThread;
import app.camera.producer.annotation.MainThread;
import app.camera.producer.data.frame.FrameConfig;
import app.camera.producer.data.frame.packet.DetectParams;
import app.camera.producer.data.frame.packet.RenderPacket;
import app.camera.producer.data.frame.packet.RenderParams;
import app.camera.producer.data.frame.packet.RenderTargetInfo;
import camera.preview.render.FrameData;
import camera.preview.render.FrameTexture;
import camera.preview.render.RenderFilter;
import listener.ErrorListener;
import listener.ErrorReporter;
import listener.RegionListener;
import app.camera.producer.provider.engine.EngineProvider;
import app.camera.trace.Trace;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据流管理者.
 */
public class MTCameraProducer extends LifecycleManager implements RegionListener, ProducerState {

    private static final String TAG = "MTCameraProducer";

    /**
     * True while a frame handed to the pipeline has not yet been dispatched. drawToTexture sets
     * it, and a successful dispatch in onRegionResult or a call to onPrepare clears it.
     * completeStop reports this value.
     */
    private boolean mIsProcessing;

    /**
     * 动态配置参数
     */
    private FrameConfig mDynamicParam = new FrameConfig();

    /**
     * Preview size the current ImageReader surface was built for, stored unswapped.
     * createImageReaderSurface compares against it so that an unchanged size does not rebuild the
     * surface.
     */
    private final Size mPreviewSize = new Size();
    /**
     * Set by requestSurfaceRebuild. Only the next onPrepare reads it; that call clears it and
     * switches the producer to YUV mode.
     */
    private boolean mNeedRebuildSurface = false;

    /**
     * Exists only in ImageReader mode. drawToTexture creates it lazily once the target preview
     * size is known.
     */
    private ImageReaderSurface mImageReaderSurface;

    /**
     * Guards only mState, which the GL thread reads in isReady while setReady may write it from
     * another thread.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * When set, detection is skipped to show the preview faster.
     */
    private boolean mState;

    /**
     * These three objects are reused for every frame. runDetect overwrites the fields of the
     * source and the texture holder on each call instead of allocating new ones.
     */
    private RenderFilter mDetectFrame = new RenderFilter();
    private FrameData mDetectSource = new FrameData();
    private FrameTexture mDetectTexture = new FrameTexture();

    /**
     * onPrepare builds this renderer with mDetectCacheCount and shares it with mDetectFrame.
     * drawToTexture also uses it to copy frames straight into the ImageReader surface when
     * detection did not run.
     */
    private Renderer mFrameBuffer;
    /**
     * Created on the first frame whose detection ran in ImageReader mode, and released in onStop.
     */
    private Renderer mImageReaderRender;

    /**
     * One-slot array reused to pass the input texture id to drawFrame, so no array is allocated
     * per frame.
     */
    private final int[] mTextures = new int[1];

    /**
     * Used only in YUV mode. ensureResources creates these two, drawOffscreenTexture draws into
     * them, and onStop releases them.
     */
    private Texture mFrameTexture;
    private OffscreenSurface mOffscreenSurface;

    /**
     * Reused viewport that is reset to the input texture's full size before each detected frame is
     * drawn.
     */
    private RenderState mImageReaderRect = new RenderState();

    private ErrorReporter mErrorReporter;

    private NodesServer mNodesServer;

    /**
     * Passed to the pipeline on each start. onDetectInput hands finished results back to it
     * through recycle.
     */
    private Detector mDetector;

    /**
     * Packet of the frame in flight. drawToTexture sets it, and onRegionResult reads it and clears
     * it before populating, so only one packet is held at a time.
     */
    private RenderPacket mRenderPacket;

    private int mDetectCacheCount;

    /**
     * Decides the mode. isImageReaderMode checks this field's type on every call, so replacing it
     * in switchToYuvMode changes the behaviour of every later frame.
     */
    private Pipeline mFrameProvider;

    /**
     * Registered only on the ImageReader pipeline. Any error it reports ends ImageReader mode for
     * this producer.
     */
    private ErrorListener mErrorListener = new ErrorListener() {

        @GlThread
        @Override
        public void onError(Exception e) {
            if (mErrorReporter != null) {
                // Reports the error as event code 16 with the exception text, but only if a
                // reporter has been set.
                mErrorReporter.onEvent(16, e.toString());
            }
            switchToYuvMode();
        }
    };

    /**
     * maxImage reaches only the ImageReader pipeline. detectCacheCount sizes the renderer that
     * onPrepare builds.
     */
    public MTCameraProducer(@NonNull EngineProvider provider, boolean enableOffScreen, int maxImage,
            int detectCacheCount) {
        super(provider);
        mDetectCacheCount = detectCacheCount;
        mDetector = new Detector();
        // ImageReader mode needs both the caller's opt-in and KITKAT or newer; failing either
        // check falls back to the YUV producer.
        if (enableOffScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CameraLog.debug(TAG, "use imageReader mode");
            mFrameProvider = new ImageReaderPipeline(maxImage);
            ((ImageReaderPipeline) mFrameProvider).setErrorListener(mErrorListener);
        } else {
            CameraLog.debug(TAG, "use yuv mode");
            mFrameProvider = new YuvPreviewProducer();
        }
    }

    /**
     * Does nothing outside ImageReader mode, and nothing when a surface already exists for the
     * same size. Before asking the pipeline for the new surface it releases the old one.
     */
    @SuppressLint("NewApi")
    private void createImageReaderSurface(int width, int height) {
        if (!isImageReaderMode()) {
            return;
        }

        if (mImageReaderSurface != null && width == mPreviewSize.width && height == mPreviewSize.height) {
            return;
        }
        if (CameraLog.isDebugEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]Create imageReader surface star");
        }
        mPreviewSize.width = width;
        mPreviewSize.height = height;
        int w, h;
        // Orients the surface as portrait by making w the shorter side. For example, 1920x1080
        // gives w=1080 and h=1920, while 720x1280 is left as it is.
        if (width > height) {
            w = height;
            h = width;
        } else {
            w = width;
            h = height;
        }

        if (mImageReaderSurface != null) {
            mImageReaderSurface.release();
            mImageReaderSurface = null;
        }

        mImageReaderSurface = ((ImageReaderPipeline) mFrameProvider)
                .createSurface(mEngineProvider.getContext(), mEngineProvider.getHandler(), w, h);
        mImageReaderSurface.start();
        if (CameraLog.isDebugEnabled()) {
            CameraLog.debug(TAG, "[LifeCycle]Create imageReader surface end prepare preview step(4/4)");
        }
    }

    /**
     * Turns the viewport into GL coordinates. Rotation 0 or 180 swaps x with y and width with
     * height, and mirroring swaps them again. So rotation 0 with mirror restores the original, and
     * rotation 90 with mirror swaps once.
     */
    @GlThread
    private void drawFrame(@NonNull Renderer renderer, @NonNull int[] texturesA, int texTarget,
            @NonNull FloatBuffer vBuffer, @NonNull float[] texture, @NonNull float[] gl, RenderState viewport,
            float scale, int rotation, boolean mirror) {
        final int x, y, width, height;
        if (rotation == 180 || rotation == 0) {
            x = viewport.y;
            y = viewport.x;
            width = viewport.height;
            height = viewport.width;
        } else {
            x = viewport.x;
            y = viewport.y;
            width = viewport.width;
            height = viewport.height;
        }

        final int finalX, finalY, finalWidth, finalHeight;
        if (mirror) {
            finalX = y;
            finalY = x;
            finalWidth = height;
            finalHeight = width;
        } else {
            finalX = x;
            finalY = y;
            finalWidth = width;
            finalHeight = height;
        }
        // Each value is divided by the pipeline scale and cast, which truncates. For example,
        // viewport (0,0,1080,1920) at rotation 0 with no mirror becomes (0,0,1920,1080), and a
        // scale of 2 gives glViewport(0,0,960,540).
        GLES20.glViewport((int) (finalX / scale), (int) (finalY / scale), (int) (finalWidth / scale),
                (int) (finalHeight / scale));
        renderer.draw(Matrices.DEFAULT_STATE, vBuffer, texturesA, texTarget, 0, texture, gl);
    }

    /**
     * Copies the current dynamic config and the packet's render params into packet.detectParams. A
     * null previewResult is stored as it is.
     */
    @GlThread
    private void populateDetectParams(RenderPacket packet, PreviewResult previewResult, @Nullable RectF roi) {
        final DetectParams detectParams = packet.detectParams;

        detectParams.projectionMatrix.set(mDynamicParam.projectionMatrix);
        detectParams.viewMatrix.set(mDynamicParam.viewMatrix);
        final RenderParams renderParams = packet.renderParams;
        detectParams.timestamp = renderParams.timestamp;
        detectParams.cameraId = renderParams.targetInfo.cameraId;
        detectParams.keepFrame = mDynamicParam.keepFrame;
        detectParams.mirror = mDynamicParam.mirror;
        detectParams.previewResult = previewResult;
        detectParams.previewRect = mDynamicParam.previewRect;
        detectParams.cropRect = mDynamicParam.cropRect;
        if (roi != null) {
            // Depends only on the rectangle's size, not its offset. For example, (0,0,1,1) gives
            // false, and (0.25,0.25,0.75,0.75) has width 0.5, so it gives true.
            detectParams.hasRoi = roi.width() != 1.0f || roi.height() != 1.0f;
            detectParams.roi.set(roi);
        } else {
            detectParams.hasRoi = false;
            // With no region the roi becomes the unit rectangle, the same shape that gives hasRoi
            // false above.
            detectParams.roi.set(0, 0, 1, 1);
        }

        detectParams.sourceInfo = renderParams.sourceInfo;
        detectParams.displayInfo = renderParams.targetInfo.displayInfo;
        detectParams.cameraInfo.set(renderParams.cameraInfo);
        detectParams.detectConfig.set(packet.renderParams.detectConfig);

        // Runs only after every field has been copied out, so this packet holds the config as it
        // stood before the update.
        mDynamicParam.update();
    }

  /**
   * Called only outside ImageReader mode, after ensureResources has created mOffscreenSurface and
   * mFrameTexture.
   */
  private void drawOffscreenTexture(@NonNull Texture texture) {
    // 将纹理绘制到离屏的 mFrameTexture 上
    mOffscreenSurface
        .getRenderer()
        .draw(Matrices.DEFAULT_STATE, Matrices.DEFAULT_BUFFER, new int[] {texture.getInfo().getId()},
            GLES20.GL_TEXTURE_2D, mFrameTexture
        .getId(), Matrices.DEFAULT_COORDS, Matrices.FULL_COORDS);

    }

    /**
     * Loads the frame's draw inputs into the reused source holder and runs the detect filter.
     * drawToTexture reads a true result as "detection ran" and then asks the filter for its
     * texture matrix.
     */
    @GlThread
    private boolean runDetect(RenderParams renderParams, RenderState viewport, int[] texturesA, int texTarget,
            Texture texture, FloatBuffer vertexBuffer, float[] texture1, float[] gl) {

        mDetectSource.textureIds = texturesA;
        mDetectSource.textureTarget = texTarget;
        mDetectSource.state.set(viewport);

        mDetectSource.vertexBuffer = vertexBuffer;
        mDetectSource.transform = gl;
        mDetectSource.texCoords = texture1;

        mDetectSource.rotation = renderParams.rotation;
        // Mirroring follows the mode rather than the render params: it is true in ImageReader
        // mode.
        mDetectSource.mirrored = isImageReaderMode();

        mDetectTexture.texture = texture;
        return mDetectFrame.filter(mDetectSource, mDetectTexture);
    }

    /**
     * Reads mState under the read lock. drawToTexture uses this value to skip detection.
     */
    private boolean isReady() {
        final boolean ret;
        mLock.readLock().lock();
        try {
            ret = mState;
        } finally {
            mLock.readLock().unlock();
        }
        return ret;
    }

    private boolean isImageReaderMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFrameProvider instanceof ImageReaderPipeline;
    }

    /**
     * The new producer has to register this object as its listener again. It also needs the
     * offscreen texture and surface that the YUV path draws into.
     */
    @GlThread
    private void switchToYuvMode() {
        mFrameProvider = new YuvPreviewProducer();
        mFrameProvider.setResultListener(this);
        ensureResources();
    }

    /**
     * Safe to call repeatedly, since each resource is created only when missing. The frame texture
     * starts at 1x1.
     */
    private void ensureResources() {
        if (mFrameTexture == null) {
            mFrameTexture = TextureFactory.create(1, 1);
        }

        if (mOffscreenSurface == null) {
            mOffscreenSurface = new OffscreenSurface();
            mOffscreenSurface.create();
        }
    }

    /**
     * Hands the same nodes server to the producer, the detector and the detect filter, so all
     * three see the same nodes.
     */
    public void setNodeManager(NodesServer nodesServer) {
        this.mNodesServer = nodesServer;

        mDetector.setNodesServer(nodesServer);

        mDetectFrame.setDetectors(nodesServer);
    }

    @AnyThread
    public void onDetectInput(PreviewResult previewResult) {
        mDetector.recycle(previewResult);
    }

  /**
   * Finishes the frame stored by drawToTexture, whether the pipeline calls back or drawToTexture
   * calls directly with nulls. A null region yields a unit roi. The packet is dispatched with code
   * 0 only in STATE_PREPARE_FINISH while not stopping; otherwise it goes out with code -1 and the
   * reason.
   */
  @GlThread @Override public void onRegionResult(PreviewResult jpeg, @Nullable RectF region) {
        final RenderPacket packet = mRenderPacket;
        mRenderPacket = null;
        populateDetectParams(packet, jpeg, region);

        if ("STATE_PREPARE_FINISH".equals(state) && !mIsStopping) {
            dispatchEvent(0, packet);
            mIsProcessing = false;
            List<LifecycleListener> listeners = getListeners();
            // Only listeners that implement ProcessEndListener are told; other lifecycle listeners
            // are passed over.
            for (int i = 0, size = listeners.size(); i < size; i++) {
                final LifecycleListener listener = listeners.get(i);
                if (listener instanceof ProcessEndListener) {
                    ((ProcessEndListener) listener).onProcessEnd();
                }
            }
        } else {
            dispatchEvent(-1, packet, "onDetectProcessEnd send output frame return .the curr state is "
                    + state + ",mIsStopping:" + mIsStopping);
        }
    }

    /**
     * Processes one frame on the GL thread. When the engine is not ready the packet goes out with
     * code -1 and nothing is drawn.
     */
    @SuppressLint("NewApi")
    @GlThread
    public void drawToTexture(@NonNull RenderPacket packet) {
        if (!mEngineProvider.isReady()) {
            dispatchEvent(-1, packet,
                    "configEglSurfaceForImageReader but provider state is " + mEngineProvider.getState());
            return;
        }

        // Set parameters for later draw phase.
        mRenderPacket = packet;

        final RenderParams renderParams = packet.renderParams;
        final RenderTargetInfo targetInfo = renderParams.targetInfo;
        // Creates or resizes the ImageReader surface to match this frame's preview size. In YUV
        // mode the call returns at once.
        createImageReaderSurface(targetInfo.previewSize.width, targetInfo.previewSize.height);
        Trace.begin("MTSurfaceFrame");
        final Texture texture = packet.texture;

        mFrameProvider.setTracer(packet.tracer);

        if ("STATE_PREPARE_FINISH".equals(state) && !mIsStopping) {
            // Detection is reported to the pipeline as disabled when detectConfig.enabled is
            // false, so that argument is the inverse of the flag.
            mFrameProvider
                    .start(mDetector, mDynamicParam, targetInfo.displayRect, targetInfo.previewSize,
                            !renderParams.detectConfig.enabled, renderParams.orientation, renderParams.rotation,
                            renderParams.deviceOrientation, renderParams.cameraInfo.mirrored, targetInfo.mirror);
            FloatBuffer vertexBuffer = targetInfo.vertexBuffer;
            // A packet without its own vertex buffer falls back to the shared default.
            if (vertexBuffer == null) {
                vertexBuffer = Matrices.DEFAULT_BUFFER;
            }

            final boolean result = runDetect(renderParams, targetInfo.viewport, targetInfo.textureIds,
                    targetInfo.textureTarget, texture, vertexBuffer, targetInfo.texCoords, targetInfo.transform);
            final float[] transMatrix;
            final float[] texMatrix;
            int[] textures;
            int texTarget;
            RenderState viewport;
            final Renderer renderer;

            // The YUV path copies the input into the offscreen texture before deciding whether to
            // skip detection.
            if (!isImageReaderMode()) {
                drawOffscreenTexture(texture);
            }

            // Ready means skip detection. glFinish waits for the GL work above, then the packet is
            // completed synchronously with no result, and mIsProcessing is not set.
            if (isReady()) {
                GLES20.glFinish(); // 等待数据传输完毕
                onRegionResult(null, null);
                if (CameraLog.isDebugEnabled()) {
                    CameraLog.info(TAG, "Skip detect to show preview faster");
                }
            } else {
                mIsProcessing = true;

                if (isImageReaderMode()) {

                    final ImageReaderPipeline provider = (ImageReaderPipeline) mFrameProvider;

                    packet.tracer.mark("primary_imr_image_available");

                    // After detection the input texture is drawn full-size through the lazily
                    // created renderer, using the filter's matrix for this rotation.
                    if (result) { // Has do detect
                        transMatrix = mDetectFrame.getTextureMatrix(renderParams.rotation);
                        textures = mTextures;
                        textures[0] = texture.getInfo().getId();
                        mImageReaderRect.set(0, 0, texture.getWidth(), texture.getHeight());
                        viewport = mImageReaderRect;

                        texMatrix = Matrices.IDENTITY_MATRIX;
                        texTarget = GLES20.GL_TEXTURE_2D;
                        if (mImageReaderRender == null) {
                            mImageReaderRender = new Renderer(5);
                        }
                        renderer = mImageReaderRender;
                    } else {
                        // Copy to buffer directly.
                        transMatrix = targetInfo.transMatrix;
                        textures = targetInfo.textureIds;
                        texTarget = targetInfo.textureTarget;
                        viewport = targetInfo.viewport;

                        texMatrix = targetInfo.texMatrix;
                        renderer = mFrameBuffer;
                    }
                    drawFrame(renderer, textures, texTarget, vertexBuffer,
                            texMatrix, transMatrix, viewport,
                            provider.getScale(), renderParams.rotation, targetInfo.mirror);
                    // Latches the newly drawn frame into the ImageReader surface.
                    mImageReaderSurface.updateTexImage();
                } else {
                    // In YUV mode this only flushes the queued GL commands; processFrame below
                    // continues the work.
                    GLES20.glFlush();
                }
                Trace.begin("MTProcessData");

                if (!isImageReaderMode()) {
                    ((YuvPreviewProducer) mFrameProvider).processFrame();
                }

                Trace.end();
            }
            Trace.end();
        } else {
            // Reached when the producer is not prepared or is stopping, so onRegionResult
            // dispatches the packet with code -1.
            onRegionResult(null, null);
        }
    }

    public void setReporter(ErrorReporter reporter) {
        mErrorReporter = reporter;
    }

    /**
     * 如果预览数据采用 yuv 的模式，该方法为预览帧回调方法
     *
     * @param data yuv 数据
     * @param w 宽
     * @param h 高
     */
    @CameraThread
    public void onYuvData(byte[] data, int w, int h) {
        // On null data the color buffer is cleared and the frame dropped.
        if (data == null) {
            CameraLog.info(TAG, "yuv data is null!!!");
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        // Frames that arrive before preparation finishes are dropped, with a warning only when
        // debug logging is on.
        if (!"STATE_PREPARE_FINISH".equals(state)) {
            if (CameraLog.isDebugEnabled()) {
                CameraLog.warn(TAG, "receive yuv data but producer state is " + state);
            }
            return;
        }
        // Forwards the frame only while a YUV producer is active.
        if (!isImageReaderMode() && mFrameProvider instanceof YuvPreviewProducer) {
            ((YuvPreviewProducer) mFrameProvider).onPreviewFrame(data, w, h);
        }
    }

    /**
     * Reports whether a frame is still in flight, based on mIsProcessing.
     */
    @Override
    public boolean completeStop() {
        return mIsProcessing;
    }

    @Override
    public String dispatchAlreadyPrepared() {
        return state;
    }

    /**
     * Only acts in ImageReader mode with a non-null packet, passing the packet's projection matrix
     * and keepFrame to the pipeline.
     */
    @SuppressLint("NewApi")
    @MainThread
    public void updateImageReaderParams(int width, RenderPacket packet) {
        if (packet == null || !isImageReaderMode()) {
            return;
        }

        final ImageReaderPipeline provider = (ImageReaderPipeline) mFrameProvider;
        final DetectParams detectParams = packet.detectParams;
        provider.updateParams(detectParams.projectionMatrix, detectParams.keepFrame);
    }

    @Override
    public void prepare(final Runnable runnable) {
        super.prepare(runnable);
    }

    /**
     * Writes mState under the write lock; isReady reads it under the read lock.
     */
    public void setReady(boolean ready) {
        mLock.writeLock().lock();
        mState = ready;
        mLock.writeLock().unlock();
    }

    @Override
    public void stop(final Runnable runnable) {
        // Calls the pipeline's no-argument start before handing over to the base stop; stop()
        // below does the same.
        mFrameProvider.start();

        super.stop(runnable);
    }

    @Override
    public String getName() {
        return MTCameraProducer.TAG;
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    /**
     * Resets per-run state and builds a fresh renderer with mDetectCacheCount, releasing any
     * previous one first. A pending rebuild request turns into a switch to YUV mode before the
     * renderer is given to the detect filter.
     */
    @Override
    protected void onPrepare() {
        mIsProcessing = false;
        mFrameProvider.setResultListener(this);
        if (mFrameBuffer != null) {
            mFrameBuffer.release();
        }
        mFrameBuffer = new Renderer(mDetectCacheCount);
        if (mNeedRebuildSurface) {
            mNeedRebuildSurface = false;
            switchToYuvMode();
        }
        mDetectFrame.setRenderer(mFrameBuffer);
        // Only the YUV path needs the offscreen resources, so ImageReader mode skips creating
        // them.
        if (!isImageReaderMode()) {
            ensureResources();
        }
        if (CameraLog.isDebugEnabled()) {
          CameraLog.debug(TAG, "[Lifecycle]yuv do not need crate surface mIsMadeOffScreenSurface ture");
        }
    }

    /**
     * Releases each renderer, the texture and the offscreen surface, then nulls them so that
     * onPrepare and ensureResources create fresh ones.
     */
    @Override
    protected void onStop() {
        if (mFrameBuffer != null) {
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
        if (mImageReaderRender != null) {
            mImageReaderRender.release();
            mImageReaderRender = null;
        }
        if (mFrameProvider != null) {
            mFrameProvider.stop();
            // The engine provider is released only when a frame provider exists.
            mEngineProvider.release();
            if (CameraLog.isDebugEnabled()) {
                CameraLog.debug(TAG, "[LifeCycle]release imageReader surface end stop preview step(4/4)");
            }
        }
        if (mFrameTexture != null) {
            mFrameTexture.release();
            mFrameTexture = null;
        }
        if (mOffscreenSurface != null) {
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }
        // Only the reference is dropped here. Because of this, the next createImageReaderSurface
        // builds a new surface even for the same size.
        mImageReaderSurface = null;
    }

    @Override
    public void stop() {
        mFrameProvider.start();

        super.stop();
    }

    public void dispatchStopped() {
        final String method = "stopCurrDetect";
        if (CameraLog.isDebugEnabled()) {
            CameraLog.debug(TAG, method);
        }
        // The provider's no-argument start runs only when the engine is ready and the producer is
        // in YUV mode.
        if (mEngineProvider.isReady()) {
            if (!isImageReaderMode()) {
                mFrameProvider.start();
            }
        } else {
            if (CameraLog.isDebugEnabled()) {
                CameraLog.debug(TAG, "setPreviewSize but failed,engine state is " + mEngineProvider.getState());
            }
        }
    }

    @GlThread
    public void requestSurfaceRebuild() {
        mNeedRebuildSurface = true;
    }

    public void resumeDetect() {
        mDetector.resume();
        // Only nodes that are BaseNode instances are touched, and the detector has already resumed
        // before the null check runs.
        ArrayList<DataNode> nodesProviders = mNodesServer.getDataNodes();
        if (nodesProviders == null) {
            CameraLog.warn(TAG, "resume detect but nodesProviders is null");
            return;
        }
        for (int i = 0; i < nodesProviders.size(); i++) {
            if (nodesProviders.get(i) instanceof BaseNode) {
                ((BaseNode) nodesProviders.get(i)).stopPipeline();
            }
        }
    }

    public void pauseDetect() {
        // The detector is paused before the node list is read, so it stays paused even when the
        // list is null.
        mDetector.pause();
        ArrayList<DataNode> nodesProviders = mNodesServer.getDataNodes();
        if (nodesProviders == null) {
            CameraLog.warn(TAG, "resume detect but nodesProviders is null");
            return;
        }
        for (int i = 0; i < nodesProviders.size(); i++) {
            if (nodesProviders.get(i) instanceof BaseNode) {
                ((BaseNode) nodesProviders.get(i)).startPipeline();
            }
        }
    }

    public void stopDetect() {
        // Only the detector's parallel nodes are cleared; the stored packet and the pipeline are
        // left as they are.
        mDetector.clearParallelNodes();
    }

    /**
     * onRegionResult notifies it after a packet has been dispatched with code 0, once
     * mIsProcessing has been cleared.
     */
    public interface ProcessEndListener extends LifecycleListener {

        /**
         * Call after the data process finished and send event success.
         */
        @GlThread
        void onProcessEnd();
    }
}
