/*
 * Renders decoded video through OpenGL. The player draws into a Surface built on a SurfaceTexture
 * whose texture the FrameFilter creates, and each new frame triggers a render pass on the GL
 * thread. onSurfaceCreated builds that texture and Surface and hands them to the player through
 * onSurfaceReady, whether setPlayer was called before or after. Rotation, flip, offset and video
 * size are kept in fields and copied into the filter on every drawn frame, while the view's own
 * size comes from LayoutSizer in applyLayout. The context factory records the EGL context so a
 * RenderListener can receive it, with the texture id, after each draw.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.renvozo.mtplayer.PlayerListeners;
import com.renvozo.mtplayer.filter.FrameFilter;
import com.renvozo.mtplayer.util.EglErrors;
import com.renvozo.mtplayer.util.LayoutSizer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class MediaGLSurfaceView extends GLSurfaceView implements MediaDisplay {
    private static final String TAG = MediaGLSurfaceView.class.getSimpleName();

    private PlayerListeners player;
    /**
     * Wraps the current SurfaceTexture. It is null until the first onSurfaceCreated and is
     * replaced each time the GL surface is recreated.
     */
    private Surface surface;
    private FrameRenderer renderer;
    /**
     * Set by EglContextFactory.createContext on the GL thread. onDrawFrame only notifies
     * renderListener once this is non-null.
     */
    private EGLContext eglContext;

    private int videoWidth = 0;
    private int videoHeight = 0;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private int layoutMode = 1;
    /**
     * -1 until setSarRatio is called, and passed to LayoutSizer as given.
     */
    private int sarNum = -1;
    private int sarDen = -1;
    private int videoRotation = 0;
    private boolean flipX = false;
    private boolean flipY = false;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Used both for setEGLContextClientVersion and as the value in EglContextFactory's context
     * attribute list.
     */
    private int eglClientVersion = 2;
    private MediaGLSurfaceView.RenderListener renderListener;

    public MediaGLSurfaceView(Context context) {
        super(context);
        initRenderer(null);
    }

    public MediaGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer(null);
    }

    @Override
    public void setLayoutMode(int layout) {
        this.layoutMode = layout;
        applyLayout();
    }

    public void setLutImage(Bitmap bitmap) {
        renderer.filter.setLutImage(bitmap);
    }

    public void setOnRenderListener(MediaGLSurfaceView.RenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setPlayer(PlayerListeners player) {
        this.player = player;
        if (player != null) {
            // If the GL surface already exists it is handed over now. Otherwise onSurfaceReady
            // hands it over once onSurfaceCreated runs.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setScreenOnWhilePlaying(true, getHolder());
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        this.videoRotation = degree;
        applyLayout();
    }

    @Override
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        applyLayout();
    }

    @Override
    public void setSarRatio(int num, int den) {
        this.sarNum = num;
        this.sarDen = den;
        applyLayout();
    }

    @Override
    public void setOffset(int left, int top) {
        // Only stored here. onDrawFrame passes the offset to the filter on the next drawn frame.
        this.offsetX = left;
        this.offsetY = top;
    }

    private void initRenderer(FrameFilter filter) {
        // GLSurfaceView accepts the client version and context factory only before setRenderer, so
        // this order is required.
        setEGLContextClientVersion(eglClientVersion);
        if (filter == null) {
            filter = new FrameFilter();
        }
        setEGLContextFactory(new EglContextFactory());

        renderer = new FrameRenderer(filter);
        setRenderer(renderer);
        // Frames are drawn only when requestRender is called, which FrameRenderer.onFrameAvailable
        // does for each new video frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setBackgroundColor(0);
    }

    private void applyLayout() {
        // Nothing is sized until the video size is known.
        if (videoWidth > 0 && videoHeight > 0) {
            int[] size = LayoutSizer.calculateSize(getContext(), layoutMode, sarNum, sarDen, videoWidth, videoHeight, displayWidth, displayHeight, videoRotation);
            // A null result from LayoutSizer leaves the current layout untouched.
            if (size == null) return;

            final ViewGroup.LayoutParams params = getLayoutParams();
            // Layout params are null before the view has a parent. They are reassigned only when
            // the size changes, so repeating the same values does not start another layout pass.
            if (params != null && (size[0] != params.width || size[1] != params.height)) {
                params.width = size[0];
                params.height = size[1];
                setLayoutParams(params);
            }
        }
    }

    @Override
    public void release() {
        // Detaches the player but keeps surface, so hasSurface stays true and a later setPlayer
        // can reuse it.
        if (player != null) {
            player.setSurface(null);
        }
        player = null;
    }

    @Override
    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
        applyLayout();
    }

    @Override
    public void setFlip(boolean hor, boolean ver) {
        flipX = hor;
        flipY = ver;
        applyLayout();
    }

    @Override
    public final int getRenderViewType() {
        // 2 marks the GL view. MediaSurfaceView returns 0 and MediaTextureView returns 1.
        return 2;
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    /**
     * 在 GL 线程中执行指定的方法, 当前线程被阻塞
     */
    public void runOnGlThread(final Runnable runnable) {
        // Blocks the caller until the runnable has run on the GL thread. The caller must not be
        // the GL thread itself, because that thread could not run the queued event while it is
        // blocked here.
        final Object lock = new Object();
        final boolean[] isWaiting = new boolean[1];

        Runnable syncRunnable = new Runnable() {
            public void run() {
                synchronized (lock) {
                    runnable.run();
                    isWaiting[0] = false;
                    lock.notifyAll();
                }
            }
        };

        // Set before queueing. If the GL thread finishes before this thread takes the lock, the
        // loop sees false and never waits for a notify that already happened.
        isWaiting[0] = true;
        queueEvent(syncRunnable);

        synchronized (lock) {
            while (isWaiting[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The loop then waits again until the runnable
                    // has finished.
                    Log.e(TAG, "waiting for synchronization failed!");
                }
            }
        }
    }

    /**
     * Runs on the GL thread from onSurfaceCreated. It stores the new Surface for hasSurface and
     * for a later setPlayer.
     */
    private void onSurfaceReady(Surface glSurface) {
        Log.d(TAG, "----------glSurfaceReady");
        surface = glSurface;
        if (player != null) {
            player.setSurface(glSurface);
        }
    }

    class FrameRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        private float[] transformMatrix = new float[16];
        private SurfaceTexture surfaceTexture;
        private FrameFilter filter;
        private int textureId; // 由滤镜创建的视频纹理 id

        public FrameRenderer(FrameFilter renderFilter) {
            filter = renderFilter;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Under the renderer's lock, latches the newest decoded frame into the texture and
            // reads the transform that belongs to it.
            synchronized (this) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                filter.setTransformMatrix(transformMatrix);
            }

            // The view's setter fields are copied into the filter on every frame, so a change
            // appears on the next draw.
            filter.setVideoSize(videoWidth, videoHeight);
            filter.setRotation(videoRotation);
            filter.setFlip(flipX, flipY);
            filter.setOffset(offsetX, offsetY);
            filter.draw();

            // After the draw, listeners receive the context recorded by EglContextFactory and the
            // filter's texture id.
            if (renderListener != null && eglContext != null) {
                renderListener.onRender(eglContext, textureId);
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Called for each frame the player produces. Under RENDERMODE_WHEN_DIRTY this is what
            // causes onDrawFrame to run.
            MediaGLSurfaceView.this.requestRender();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            filter.setViewportSize(width, height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs again whenever GLSurfaceView recreates its EGL context. A negative id means the
            // filter could not create the texture, and the previous SurfaceTexture and Surface are
            // then left in place.
            textureId = filter.createTexture(-1, getContext());
            if (textureId < 0) return;

            SurfaceTexture oldTexture = surfaceTexture;
            Surface oldSurface = surface;
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);

            // The player is switched to the new Surface before the old Surface and SurfaceTexture
            // are released.
            onSurfaceReady(new Surface(surfaceTexture));
            if (oldSurface != null) {
                oldSurface.release();
            }
            if (oldTexture != null) {
                oldTexture.release();
            }
        }
    }

    public interface RenderListener {
        void onRender(EGLContext eglContext, int textureId);
    }

    private class EglContextFactory implements GLSurfaceView.EGLContextFactory {
        /**
         * Key that precedes eglClientVersion in the attribute list.
         */
        private int clientVersion = 0x3098;

        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // EGL attribute lists are key/value pairs ended by EGL_NONE.
            int[] surfaceAttr = new int[] {
                    clientVersion, eglClientVersion,
                    EGL10.EGL_NONE
            };

            // When the client version is 0, no attribute list is passed at all.
            eglContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    eglClientVersion != 0 ? surfaceAttr : null);
            return eglContext;
        }

        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // A failed destroy is logged with the display and context, then raised as a
            // RuntimeException that carries the EGL error text.
            if (!egl.eglDestroyContext(display, context)) {
                Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
                String eglErrorStr = EglErrors.getErrorString(egl.eglGetError());
                throw new RuntimeException(eglErrorStr);
            }
        }
    }
}
