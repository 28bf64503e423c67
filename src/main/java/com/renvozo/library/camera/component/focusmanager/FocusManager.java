/*
 * Turns taps, preview start and camera callbacks into focus and metering requests for one camera,
 * and plugs into the camera node tree as a lifecycle, gesture, rect and action listener.
 * startPreview, onPreviewReady and onTouchMove each reduce an event to a view point and call
 * autoFocus, which shares one priority gate with autoMetering: while focusLocked is set, a request
 * whose priority is below the last accepted one is refused. A touch that is accepted locks focus
 * for touchLockDuration through a delayed message on a main-looper Handler, and handleMessage
 * clears the lock when it fires. setCaptureCallbackFor must supply the camera before any request
 * succeeds, and onRectsChanged supplies the preview and metering rectangles that the coordinates
 * are read against. Camera callbacks are reposted to the main thread and forwarded to an optional
 * FocusView found by id.
 */
package com.renvozo.library.camera.component.focusmanager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.exposure.FocusController;
import com.renvozo.library.camera.exposure.ManualFocusExposureFeature;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PlainNode;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.CameraAttachListener;
import com.renvozo.library.camera.node.listener.CameraBindListener;
import com.renvozo.library.camera.node.listener.GestureListener;
import com.renvozo.library.camera.node.listener.IndexListener;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.CameraLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MTCamera FocusManager
 */
public class FocusManager implements LifecycleListener, CameraAttachListener, GestureListener, CameraActionListener,
        RectChangeListener, IndexListener, Handler.Callback, CameraBindListener {

    private static final String TAG = "MTCameraFocusManager";

    /**
     * Scale against viewWidth and viewHeight for how far a face must move to count as moved; no
     * code outside the face-tracking path reads it.
     */
    private static final float FOCUS_SIZE_RATIO = 0.6F;

    /**
     * 人脸检测对焦信息有效持续时长。
     */
    private static final long FACE_LOST_DELAY = 1000L;

    /**
     * Default milliseconds used for faceLockDuration when the builder is not given another value.
     */
    private static final long DEFAULT_FACE_LOCK_DURATION = 5000L;
    /**
     * Default milliseconds that an accepted touch request keeps focus locked against
     * lower-priority requests.
     */
    private static final long DEFAULT_TOUCH_LOCK_DURATION = 3000L;

    /**
     * The priorities form the chain 4 > 3 > 2 > 1 (touch, face, face lost, preview). Only their
     * order matters, because the gate compares them with lastPriority. For example, after a touch
     * at 4 has locked focus, a preview request at 1 is refused until the lock is cleared.
     */
    public static final int TOUCH_PRIORITY = 4;
    private static final int FACE_PRIORITY = TOUCH_PRIORITY - 1;
    private static final int FACE_LOST_PRIORITY = FACE_PRIORITY - 1;
    private static final int PREVIEW_PRIORITY = FACE_LOST_PRIORITY - 1;


    /**
     * Angle in degrees, taken unchanged from onPageSelected, that updateFocusPoint rotates the
     * normalized focus point by.
     */
    private int rotation;
    private NodesServer nodesServer;
    private MTCamera.CameraConfig cameraInfo;
    private MTCamera camera;
    /**
     * Master switch checked first by both autoFocus and autoMetering; when false, both return
     * false without touching the camera.
     */
    private boolean enabled = true;

    /**
     * 为true时表示测光区域已被重置，不再重复重置；为false时可以重置测光区域
     */
    private boolean meteringLocked;

    /**
     * 是否已回调对焦开始
     */
    private boolean focusStarted;

    /**
     * Choice made by the last accepted autoFocus call; the camera callbacks forward events to the
     * FocusView only while it is true (cancel also forwards when focusStarted is set).
     */
    private boolean showFocusView;

    /**
     * Set by lockFocus and cleared by unlockFocus or by any accepted autoFocus call.
     */
    private final AtomicBoolean focusLocked = new AtomicBoolean(false);

    /**
     * 上次发起对焦的时间
     */
    private long lastAutoFocusTime;

    /**
     * 最近一次测光区域
     */
    private final Rect meteringArea = new Rect();

    /**
     * 预览区域
     */
    private final Rect previewArea = new Rect();

    /**
     * 上次对焦区域
     */
    private final Rect focusRect = new Rect();

    /**
     * 记录上次对焦的优先级
     */
    private int lastPriority = 0;

    /**
     * 预览就绪时的对焦配置
     */
    @NonNull
    private String previewFocusMode = FocusMode.NONE;
    /**
     * With previewFocusMode, used by onPreviewReady to decide whether the preview request shows
     * the focus view.
     */
    private boolean previewShowFocusView = true;
    /**
     * Second condition, besides a non-NONE previewFocusMode, for startPreview to schedule
     * onPreviewReady.
     */
    private boolean previewEnabled = true;

    /**
     * 人脸检测对焦配置
     */
    @NonNull
    private String faceFocusMode = FocusMode.NONE;
    private boolean faceShowFocusView = false;
    private boolean faceFocusActive;
    private final Rect faceRect = new Rect();
    private long faceDetectTime = Long.MIN_VALUE;

    /**
     * 预览区域的触摸对焦配置
     */
    @NonNull
    private String touchFocusMode = FocusMode.FOCUS_AND_METERING;
    private boolean touchShowFocusView = true;
    private boolean touchEnabled = true;

    /**
     * Dimensions from the builder; they are passed as the area size to the camera and also give
     * the size of focusRect.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Cached in setCaptureCallbackFor and read by autoMetering, so it reflects the camera that was
     * current when that callback ran.
     */
    private boolean meteringSupported = true;

    /**
     * Looked up in onSaveInstanceState to find the FocusView; zero unless the builder set it.
     */
    @IdRes
    private int focusViewId;
    /**
     * Stays null until onSaveInstanceState finds a view; every callback checks it for null before
     * use.
     */
    private FocusView focusView;

    private long touchLockDuration = DEFAULT_TOUCH_LOCK_DURATION;
    private long faceLockDuration = DEFAULT_FACE_LOCK_DURATION;

    /**
     * 是否刚发起过对焦，尚未被人脸对焦处理
     */
    private boolean focusPending;
    /**
     * Set false on onCameraAttached and true on onCameraReleased, both on the main thread, and
     * exposed through getFocusSucceeded.
     */
    private boolean focusSucceeded;
    /**
     * One shared instance that getFocusPoint returns directly, so callers see it change on each
     * accepted autoFocus.
     */
    private final PointF focusPoint = new PointF(0, 0);

    /**
     * Bound to the main looper with this object as callback, so delayed unlocks and every reposted
     * FocusView callback run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * The what code that lockFocus schedules and cancels, and that handleMessage matches to clear
     * the lock.
     */
    private static final int UNLOCK_FOCUS_MESSAGE = 0x5B80;

    // 部分机型预览就绪后需要延迟对焦
    private int getDeviceFocusDelay() {
        // Boards matching one of these two board and manufacturer pairs get a 300 ms delay before
        // onPreviewReady; every other device gets 0.
        if ("msm8994".equalsIgnoreCase(Build.BOARD) && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 300;
        }

        if (("msm8916".equalsIgnoreCase(Build.BOARD)) && "motorola".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 300;
        }
        return 0;
    }

    @WorkerThread
    private void checkFaceLost() {
        if (focusPending) {
            return;
        }
        // 如果长时间没有识别到人脸，则恢复默认的对焦模式，防止长时间没有识别到人脸，还锁定在人脸对焦上
        if (faceDetectTime != Long.MIN_VALUE && System.currentTimeMillis() - faceDetectTime >= FACE_LOST_DELAY) {
            faceDetectTime = Long.MIN_VALUE;
            faceFocusActive = false;
            Handler handler = camera.getHandler();
            if (handler == null) {
                if (CameraLog.isDebug()) {
                    CameraLog.d(TAG, "getCameraHandler is null!");
                }
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    faceRect.setEmpty();
                    if (CameraLog.isDebug()) {
                        CameraLog.d(TAG, "Try to focus on face lost.");
                    }
                    autoMetering(FACE_LOST_PRIORITY, 0, 0, 0, 0);
                }
            });
        }
    }

    /**
     * 解锁对焦。
     */
    private synchronized void unlockFocus() {
        // Checked first so the debug log is written only when a lock was actually released;
        // calling it while unlocked does nothing.
        if (focusLocked.get()) {
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "Unlock focus.");
            }

            focusLocked.set(false);
        }
    }

    /**
     * 设置预览就绪时是否对焦
     *
     * @param previewEnabled 预览就绪时是否对焦
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    /**
     * 设置是否允许触摸对焦
     *
     * @param touchEnabled 是否允许触摸对焦
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * 获取人脸对焦锁定时长
     */
    public long getFaceLockDuration() {
        return faceLockDuration;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getFocusSucceeded() {
        return focusSucceeded;
    }

    public boolean getPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isGestureEnabledFlag() {
        return touchEnabled;
    }

    /**
     * 当前MTCamera 节点树
     *
     * @return 当前树
     */
    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public synchronized boolean handleMessage(Message msg) {
        if (msg.what == UNLOCK_FOCUS_MESSAGE) {
            unlockFocus();
        }
        return false;
    }

    /**
     * 设置是否使能
     *
     * @param value 是否使能
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @MainThread
    public void onPreviewReady() {
        // The preview request aims at the centre of the last preview rectangle from
        // onRectsChanged; before any rectangle arrives, that is (0,0).
        int x = previewArea.centerX();
        int y = previewArea.centerY();
        // NONE and FOCUS_ONLY leave metering off, METERING_ONLY leaves focus off, and
        // FOCUS_AND_METERING turns both on; a string outside FocusMode leaves both off.
        boolean setFocusArea = FocusMode.FOCUS_ONLY.equals(previewFocusMode) || FocusMode.FOCUS_AND_METERING.equals(previewFocusMode);
        boolean setMeteringArea = FocusMode.METERING_ONLY.equals(previewFocusMode) || FocusMode.FOCUS_AND_METERING.equals(previewFocusMode);
        // Runs at the lowest priority, so it is refused while a higher-priority request holds the
        // lock; it does not take a lock of its own.
        boolean applied = autoFocus(PREVIEW_PRIORITY, x, y, viewWidth, viewHeight, setFocusArea, setMeteringArea, previewShowFocusView);
        if (applied && CameraLog.isDebug()) {
            CameraLog.d(TAG, "Try to focus on preview ready.");
        }
    }

    /**
     * 获取上次对焦点在预览区域中的归一化位置（已按旋转角度转换）
     *
     * @return 对焦点相对位置
     */
    @NonNull
    public PointF getFocusPoint() {
        return focusPoint;
    }

    /**
     * 获取点击预览区域对焦时锁定时长
     */
    public long getTouchLockDuration() {
        return touchLockDuration;
    }

    /**
     * Copies only what the builder holds; enabled, previewEnabled and touchEnabled keep their
     * field defaults of true.
     */
    private FocusManager(FocusManagerBuilder builder) {
        focusViewId = builder.focusViewId;
        viewWidth = builder.viewWidth;
        viewHeight = builder.viewHeight;
        previewFocusMode = builder.previewFocusMode;
        previewShowFocusView = builder.previewShowFocusView;
        faceFocusMode = builder.faceFocusMode;
        faceShowFocusView = builder.faceShowFocusView;
        touchFocusMode = builder.touchFocusMode;
        touchShowFocusView = builder.touchShowFocusView;
        touchLockDuration = builder.touchLockDuration;
        faceLockDuration = builder.faceLockDuration;
    }

    private synchronized void lockFocus(long lockDuration) {
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "Lock focus: " + lockDuration);
        }

        // The flag is set before the timer is rescheduled, so the lock holds from the moment this
        // returns.
        focusLocked.set(true);
        // Removing the pending unlock first makes the newest lock decide when focus unlocks. For
        // example, a tap locked for 3000 ms and another tap 2000 ms later unlock 3000 ms after the
        // second tap, not 1000 ms after it.
        handler.removeMessages(UNLOCK_FOCUS_MESSAGE);
        handler.sendEmptyMessageDelayed(UNLOCK_FOCUS_MESSAGE, lockDuration);
    }

    /**
     * 预览开始后延迟触发预览对焦
     */
    @Override
    public void startPreview() {
        // The check happens when preview starts, but onPreviewReady runs later, after
        // getDeviceFocusDelay milliseconds on the main thread, and reads the modes again at that
        // time.
        if (!FocusMode.NONE.equals(previewFocusMode) && previewEnabled) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPreviewReady();
                }
            }, getDeviceFocusDelay());
        }
    }

    /**
     * 通知对焦 View 对焦失败
     *
     * @param camera 相机
     */
    @Override
    public void onCameraAttached(@NonNull MTCamera camera) {
        // Posted so that the state change and the view call run on the main thread. It clears
        // focusSucceeded and reports failure with the current focusRect, but only when a view
        // exists and the last accepted request asked to show it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                focusSucceeded = false;
                if (focusView != null && showFocusView) {
                    if (CameraLog.isDebug()) {
                        CameraLog.d(TAG, "Callback FocusView.onAutoFocusFailed()");
                    }
                    focusView.onAutoFocusFailed(focusRect);
                }
            }
        });
    }

    /**
     * 通知对焦 View 对焦开始
     *
     * @param camera camera
     */
    @Override
    public void onCameraPrepared(@NonNull MTCamera camera) {
        // focusStarted is set only when the start event actually reaches the view;
        // onCameraDetached uses it to send a cancel even after showFocusView has turned false.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (focusView != null && showFocusView) {
                    if (CameraLog.isDebug()) {
                        CameraLog.d(TAG, "Callback FocusView.onAutoFocusStart()");
                    }
                    focusStarted = true;
                    focusView.onAutoFocusStart(focusRect);
                }
            }
        });

    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio prvSize) {
    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio prvSize, @NonNull MTCamera.AspectRatio picSize) {
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig info) {
    }

    /**
     * 记录当前相机及相机信息
     *
     * @param camera     相机
     * @param cameraInfo 相机信息
     */
    @Override
    public void setCaptureCallbackFor(@NonNull MTCamera camera, @NonNull MTCamera.CameraConfig cameraInfo) {
        // camera and cameraInfo are assigned together here and nowhere else, so the cameraInfo
        // null check in autoFocus and autoMetering also means camera has been set.
        this.camera = camera;
        this.cameraInfo = cameraInfo;
        // Cached once per open and read by autoMetering; autoFocus queries the camera
        // directly.
        meteringSupported = camera.isMeteringAreaSupported();
    }

    /**
     * 节点树中没有对焦控制节点时添加默认节点
     *
     * @param camera 相机
     */
    @Override
    public void bindCamera(@Nullable MTCamera camera) {
        // Scans every plain node and adds a ManualFocusExposureFeature only if none of them is a
        // FocusController, so a second bind does not add a duplicate.
        ArrayList<PlainNode> nodes = getNodesServer().getPlainNodes();
        boolean hasFocusController = false;
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FocusController) {
                hasFocusController = true;
            }
        }
        if (!hasFocusController) {
            getNodesServer().addNode(new ManualFocusExposureFeature());
        }
    }

    @Override
    public void startRecording() {
    }

    @Override
    public void stopRecording() {
    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public void setFlashMode(String mode) {

    }

    @Override
    public void lockExposure() {

    }

    @Override
    public void unlockExposure() {
    }

    @Override
    public void onCreate(CameraHost nodesServer, Bundle savedInstanceState) {
    }

    /**
     * 从相机上下文中获取对焦 View
     *
     * @param nodesServer 相机上下文
     */
    @Override
    public void onSaveInstanceState(@NonNull CameraHost nodesServer, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the view with focusViewId does not implement
        // FocusView; if no view is found, null is stored and the callbacks skip the view.
        focusView = (FocusView) nodesServer.findViewById(focusViewId);

    }

    @Override
    public void onStart(CameraHost nodesServer, Bundle savedInstanceState) {
    }

    @Override
    public void onRelease(CameraHost nodesServer) {
    }

    @Override
    public void onResume(CameraHost nodesServer) {
    }

    @Override
    public void onPause(CameraHost nodesServer) {
    }

    @Override
    public void onStop(CameraHost nodesServer) {
    }

    @Override
    public void onDestroy(CameraHost nodesServer) {
    }

    /**
     * 通知对焦 View 对焦成功
     *
     * @param camera 相机
     */
    @Override
    public void onCameraReleased(@NonNull MTCamera camera) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Mirrors onCameraAttached but marks success, so getFocusSucceeded reports
                // whichever of the two ran last on the main thread.
                focusSucceeded = true;
                if (focusView != null && showFocusView) {
                    if (CameraLog.isDebug()) {
                        CameraLog.d(TAG, "Callback FocusView.onAutoFocusSuccess()");
                    }
                    focusView.onAutoFocusSuccess(focusRect);
                }
            }
        });
    }

    /**
     * 通知对焦 View 对焦取消
     *
     * @param camera 相机
     */
    @Override
    public void onCameraDetached(@NonNull MTCamera camera) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A start that was delivered is cancelled even if showFocusView has since turned
                // false, and clearing focusStarted keeps a later cancel from being sent twice.
                if (focusView != null && (showFocusView || focusStarted)) {
                    focusStarted = false;
                    if (CameraLog.isDebug()) {
                        CameraLog.d(TAG, "Callback FocusView.onAutoFocusCanceled()");
                    }
                    focusView.onAutoFocusCanceled();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * 设置人脸识别对焦模式。
     *
     * @param faceFocusMode   人脸识别对焦模式
     * @param faceShowFocusView 是否在对焦时显示对焦点 View
     * @see FocusMode#NONE
     * @see FocusMode#FOCUS_ONLY
     * @see FocusMode#METERING_ONLY
     * @see FocusMode#FOCUS_AND_METERING
     */
    public void setFaceFocusMode(@NonNull String faceFocusMode, boolean faceShowFocusView) {
        this.faceFocusMode = faceFocusMode;
        this.faceShowFocusView = faceShowFocusView;
    }

    /**
     * 设置预览区域的触摸点击对焦模式。
     *
     * @param touchFocusMode   触摸点击对焦模式
     * @param touchShowFocusView 是否在对焦时显示对焦点 View
     * @see FocusMode#NONE
     * @see FocusMode#FOCUS_ONLY
     * @see FocusMode#METERING_ONLY
     * @see FocusMode#FOCUS_AND_METERING
     */
    public void setTouchFocusMode(@NonNull String touchFocusMode, boolean touchShowFocusView) {
        this.touchFocusMode = touchFocusMode;
        this.touchShowFocusView = touchShowFocusView;
    }

    /**
     * 设置预览就绪时的对焦模式。
     *
     * @param previewFocusMode     预览对焦模式
     * @param previewShowFocusView 是否在对焦时显示对焦点 View
     */
    public void setPreviewFocusMode(String previewFocusMode, boolean previewShowFocusView) {
        this.previewFocusMode = previewFocusMode;
        this.previewShowFocusView = previewShowFocusView;
    }

    /**
     * 设置人脸对焦锁定时长。
     *
     * @param faceLockDuration 人脸对焦锁定时长
     */
    public void setFaceLockDuration(long faceLockDuration) {
        this.faceLockDuration = faceLockDuration;
    }

    /**
     * 设置预览区域点击对焦锁定时长。
     *
     * @param touchLockDuration 点击对焦锁定时长
     */
    public void setTouchLockDuration(long touchLockDuration) {
        this.touchLockDuration = touchLockDuration;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    /**
     * 轻击事件，参考GestureDetector.onTap
     */
    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    /**
     * 双击事件，参考GestureDetector.onDoubleTap
     */
    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        return false;
    }


    /**
     * 触摸预览区域时对焦
     */
    @Override
    public void onTouchMove(MotionEvent e1, MotionEvent e2, boolean inSurface) {
        // Requests are made only for touches inside the surface, with touch enabled and a mode
        // other than NONE; a mode string outside FocusMode passes this check but sets neither area
        // below.
        if (FocusMode.NONE.equals(touchFocusMode) || !touchEnabled || !inSurface) {
            return;
        }

        // Coordinates come from e1, the first event of the move, truncated to whole view pixels.
        int viewX = (int) e1.getX();
        int viewY = (int) e1.getY();
        boolean setFocusArea = FocusMode.FOCUS_ONLY.equals(touchFocusMode) || FocusMode.FOCUS_AND_METERING.equals(touchFocusMode);
        boolean setMeteringArea = FocusMode.METERING_ONLY.equals(touchFocusMode) || FocusMode.FOCUS_AND_METERING.equals(touchFocusMode);
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "Try to focus on touch.");
        }
        boolean applied = autoFocus(TOUCH_PRIORITY, viewX, viewY, viewWidth, viewHeight, setFocusArea, setMeteringArea, touchShowFocusView);
        // Only an accepted touch locks focus, so a touch refused by the gate does not extend an
        // existing lock.
        if (applied) {
            lockFocus(touchLockDuration);
        }
    }

    /**
     * 轻拂事件，参考GestureDetector.onFling
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 由下到上的轻拂事件，参考GestureDetector.onFling
     */
    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 由上到下的轻拂事件，参考GestureDetector.onFling
     */
    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 由左到右的轻拂事件，参考GestureDetector.onFling
     */
    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 由右到左的轻拂事件，参考GestureDetector.onFling
     */
    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 拖动事件，参考GestureDetector.onScroll
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    /**
     * 手按下事件，参考GestureDetector.onDown
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * 如果的手放在屏幕上，但没有移动，也没有放开，参考GestureDetector.onShowPress
     */
    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * 长按事件，参考GestureDetector.onLongPress
     */
    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    /**
     * 图像缩放会调用该方法
     *
     * @param scaleFactor 缩放系数
     */
    @Override
    public void onZoom(float scaleFactor) {
    }

    /**
     * 手势取消事件
     */
    @Override
    public void onCancel(PointF coordinate, MotionEvent event) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void onGestureEnd() {

    }

    /**
     * 预览区域或测光区域变化时更新
     */
    @Override
    public void onRectsChanged(RectF previewRectF, boolean previewRectChanged, Rect previewRect, boolean meteringRectChanged, Rect meteringRect) {
        // Each rectangle is copied into a field only when its flag is set, so an unchanged
        // rectangle keeps its previous value even if the argument holds something else.
        if (previewRectChanged) {
            previewArea.set(previewRect);
        }
        if (meteringRectChanged) {
            meteringArea.set(meteringRect);
        }
    }

    /**
     * The other camera starts with focus unlocked.
     */
    @Override
    public void switchCamera() {
        // Clears the lock flag but leaves the delayed unlock message pending, where it does
        // nothing more than clear the flag again.
        unlockFocus();
    }

    @Override
    public void takePicture() {

    }

    @Override
    public void cancelCapture() {

    }

    @Override
    public void onPageScrolled(int index) {
    }

    /**
     * 方向切换监听
     */
    @Override
    public void onPageSelected(int position) {
        rotation = position;
    }

    /**
     * Synchronized with autoFocus, and uses the same gate except that it checks the cached
     * meteringSupported rather than asking the camera.
     */
    protected synchronized boolean autoMetering(int priority, int x, int y, int width, int height) {
        final MTCamera.CameraConfig cameraInfo = this.cameraInfo;
        final MTCamera camera = this.camera;
        // While focus is locked, a lower priority is refused, but an equal or higher priority
        // still passes. For example, face lost (2) is refused after an accepted touch (4) until
        // the lock is cleared.
        if (cameraInfo == null || !enabled || !meteringSupported || (priority < lastPriority && focusLocked.get())) {
            return false;
        }
        // A zero width and height asks for a reset of the metering area rather than a new one.
        // meteringLocked makes repeated resets call the camera once, until a real area clears the
        // flag again.
        if (width == 0 && height == 0) {
            if (meteringLocked) {
                return true;
            }
            // The reset path does not change lastPriority, so a reset never weakens or raises the
            // gate for later requests.
            meteringLocked = true;
            camera.setMeteringArea(x, y, meteringArea, width, height, true);
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "autoMetering null");
            }
        } else {
            meteringLocked = false;
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "autoMetering ");
            }
            // Only a real metering area records its priority; autoFocus sets it too, and both
            // methods are synchronized so they cannot interleave.
            lastPriority = priority;
            camera.setMeteringArea(x, y, meteringArea, width, height, false);
        }
        return true;
    }

    /**
     * Returns true only when the request reached the camera. Beyond the gate, it releases any
     * lock, records its priority, updates focusRect when the view is shown, updates the normalized
     * focusPoint, and stamps lastAutoFocusTime with focusPending.
     */
    public synchronized boolean autoFocus(int priority, int viewX, int viewY, int width, int height, boolean setFocusArea, boolean setMeteringArea, boolean showFocusView) {
        final MTCamera.CameraConfig cameraInfo = this.cameraInfo;
        final MTCamera camera = this.camera;
        if (cameraInfo == null || !enabled || !camera.isFocusAreaSupported() || (priority < lastPriority && focusLocked.get())) {
            return false;
        }

        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "autoFocus() called with: priority = [" + priority + "], viewX = [" + viewX + "], viewY = [" + viewY +
                    "], width = [" + width + "], height = [" + height + "], setFocusArea = [" + setFocusArea +
                    "], setMeteringArea = [" + setMeteringArea + "], showFocusView = [" + showFocusView + "]");
        }

        // An accepted request always starts unlocked; onTouchMove locks again after this returns,
        // while a preview request leaves focus unlocked.
        unlockFocus();

        lastPriority = priority;

        if (showFocusView) {
            // focusRect is left unchanged when the view is hidden, so a later callback can still
            // report the rectangle from the last shown request.
            updateFocusRect(viewX, viewY);
        }
        this.showFocusView = showFocusView;

        updateFocusPoint(viewX, viewY);
        camera.setFocusArea(viewX, viewY, meteringArea, width, height, setFocusArea, setMeteringArea);
        lastAutoFocusTime = System.currentTimeMillis();
        // Tells the face-tracking logic that a new request was made that it has not handled yet.
        focusPending = true;
        return true;
    }

    /**
     * The rectangle takes the full view size, centred on the point. For example, with a 1080x1920
     * view and a point at (500,800), halves of 540 and 960 give (-40,-160,1040,1760), with no
     * clamping to the view.
     */
    private void updateFocusRect(int viewX, int viewY) {
        int halfWidth = viewWidth / 2, halfHeight = viewHeight / 2;
        focusRect.left = viewX - halfWidth;
        focusRect.top = viewY - halfHeight;
        focusRect.right = viewX + halfWidth;
        focusRect.bottom = viewY + halfHeight;
    }

    @WorkerThread
    private void onFaceDetected(final List<RectF> faces) {
        if (FocusMode.NONE.equals(faceFocusMode)) {
            return;
        }
        final RectF detectedRect = faces.get(0);

        int dx = (int) Math.abs(detectedRect.left - faceRect.left);
        int dy = (int) Math.abs(detectedRect.top - faceRect.top);
        final long now = System.currentTimeMillis();
        boolean moved = dx > viewWidth * FOCUS_SIZE_RATIO || dy > viewHeight * FOCUS_SIZE_RATIO;
        boolean empty = faceRect.isEmpty();
        // lastAutoFocusTime is set only by autoFocus, so the expiry is measured from the last
        // focus request, not from the last face metering.
        boolean expired = now - lastAutoFocusTime > faceLockDuration;
        // 非人脸对焦、人脸移动较大且已超过锁定时长、尚无人脸区域或有新对焦且已超过锁定时长时，重新对人脸测光
        boolean focus = lastPriority != FACE_PRIORITY || (moved && expired) || empty || (focusPending && expired);
        if (!focus) {
            return;
        }

        focusPending = false;
        Handler handler = camera.getHandler();
        if (handler == null) {
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "getCameraHandler is null!");
            }
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean setMeteringArea = FocusMode.METERING_ONLY.equals(faceFocusMode) || FocusMode.FOCUS_AND_METERING.equals(faceFocusMode);
                if (!setMeteringArea) {
                    return;
                }
                int centerX = (int) detectedRect.centerX();
                int centerY = (int) detectedRect.centerY();
                autoMetering(FACE_PRIORITY, centerX, centerY, viewWidth, viewHeight);
                faceRect.set((int) detectedRect.left, (int) detectedRect.top, (int) detectedRect.right, (int) detectedRect.bottom);
                faceDetectTime = now;
            }
        });

    }

    private void updateFocusPoint(int x, int y) {
        // Normalizes against the preview rectangle, then rotates about the centre (0.5,0.5). For
        // example, preview (0,0,1000,2000) and point (250,500) give (0.25,0.25), which a rotation
        // of 90 maps to (0.75,0.25). An empty preview rectangle makes the float division produce
        // NaN or infinity instead of throwing.
        float rx = (x - previewArea.left) / (float) previewArea.width();
        float ry = (y - previewArea.top) / (float) previewArea.height();
        float[] inputs = new float[]{rx, ry};
        int rotation = this.rotation;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, 0.5F, 0.5F);
        matrix.mapPoints(inputs);
        focusPoint.set(inputs[0], inputs[1]);
    }

    /**
     * 对焦模式。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusMode {
        /**
         * Compared by equals wherever they are used. The annotation has source retention only, so
         * nothing at runtime limits a field to these four values.
         */
        String NONE = "NONE";
        String FOCUS_ONLY = "FOCUS_ONLY"; // 只设置对焦
        String METERING_ONLY = "METERING_ONLY"; // 只设置测光
        String FOCUS_AND_METERING = "FOCUS_AND_METERING"; // 同时设置对焦和测光
    }

    /**
     * 对焦结果回调接口。
     */
    public interface FocusView {

        /**
         * 这个方法表示开始对焦的回调。
         *
         * @param rect 对焦区域
         */
        void onAutoFocusStart(@NonNull Rect rect);

        /**
         * 这个方法表示对焦失败的回调。
         *
         * @param rect 对焦区域
         */
        void onAutoFocusFailed(@NonNull Rect rect);

        /**
         * 这个方法表示对焦成功的回调。
         *
         * @param rect 对焦区域
         */
        void onAutoFocusSuccess(@NonNull Rect rect);

        /**
         * 这个方法表示对焦取消的回调。
         */
        void onAutoFocusCanceled();


    }

    /**
     * Collects the view size, the three mode and show-view pairs, the two lock durations and the
     * focus view id. build hands them to the private constructor, and every setter returns the
     * builder so calls can be chained.
     */
    public static class FocusManagerBuilder {

        private int viewWidth;
        private int viewHeight;

        // 预览就绪时的对焦配置
        @NonNull
        private String previewFocusMode = FocusMode.NONE;
        private boolean previewShowFocusView = true;
        @NonNull
        private String faceFocusMode = FocusMode.NONE;
        private boolean faceShowFocusView = false;
        @NonNull
        private String touchFocusMode = FocusMode.FOCUS_AND_METERING;
        private boolean touchShowFocusView = true;

        private long touchLockDuration = DEFAULT_TOUCH_LOCK_DURATION;
        private long faceLockDuration = DEFAULT_FACE_LOCK_DURATION;

        private @IdRes
        int focusViewId;

        /**
         * The size is required at construction because autoFocus passes it to the camera and
         * updateFocusRect builds the rectangle from it.
         */
        public FocusManagerBuilder(int width, int height) {
            viewWidth = width;
            viewHeight = height;
        }

        public FocusManagerBuilder setFaceFocusMode(@NonNull String faceFocusMode, boolean faceShowFocusView) {
            this.faceFocusMode = faceFocusMode;
            this.faceShowFocusView = faceShowFocusView;
            return this;
        }

        public FocusManagerBuilder setTouchFocusMode(@NonNull String touchFocusMode, boolean touchShowFocusView) {
            this.touchFocusMode = touchFocusMode;
            this.touchShowFocusView = touchShowFocusView;
            return this;
        }

        public FocusManagerBuilder setTouchLockDuration(long touchLockDuration) {
            this.touchLockDuration = touchLockDuration;
            return this;
        }


        public FocusManagerBuilder setFaceLockDuration(long faceLockDuration) {
            this.faceLockDuration = faceLockDuration;
            return this;
        }

        public FocusManagerBuilder setPreviewFocusMode(String previewFocusMode, boolean previewShowFocusView) {
            this.previewFocusMode = previewFocusMode;
            this.previewShowFocusView = previewShowFocusView;
            return this;
        }

        public FocusManagerBuilder setFocusViewId(@IdRes int id) {
            this.focusViewId = id;
            return this;
        }

        /**
         * Each call creates a separate FocusManager from the builder's current values; later
         * changes to the builder do not reach a manager that was already built.
         */
        public FocusManager build() {
            return new FocusManager(this);
        }

    }
}
