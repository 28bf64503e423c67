/*
 * Runs a timed countdown before a shot, showing one icon per second with an animation and an
 * optional tick sound, then calls back with the chosen delay mode. It plugs into the camera as a
 * lifecycle and action listener. onSaveInstanceState looks up the image view and loads the
 * animation, onStart creates the sound player, onResume and cancelCountdown stop a running
 * countdown, and onRelease frees the sound. All ticks run through one Handler bound to the
 * constructing thread's looper, and one reused runnable reads its state from fields.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.makeup.library.camerakit.R;
import com.renvozo.makeup.library.camerakit.util.ShutterSoundPlayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class CountdownComponent implements LifecycleListener, CameraActionListener {
    /**
     * Six icons ordered from 1 s to 6 s; a tick with n seconds left shows index n-1.
     */
    private static final int[] COUNTDOWN_ICONS = {R.drawable.camerakit_countdown_1s_ic, R.drawable.camerakit_countdown_2s_ic,
            R.drawable.camerakit_countdown_3s_ic, R.drawable.camerakit_countdown_4s_ic,
            R.drawable.camerakit_countdown_5s_ic, R.drawable.camerakit_countdown_6s_ic};

    private NodesServer nodesServer;

    /**
     * Source-only constants; startCountdown treats DELAY_NONE as immediate, DELAY_3S as three
     * ticks and any other value as six.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DelayMode {
        int DELAY_NONE = 0;
        int DELAY_3S = 1;
        int DELAY_6S = 2;
    }

    private Handler handler;
    private Animation countdownAnimation;
    private ImageView countdownView;
    private Runnable countdownRunnable;
    private int remainingCount = 3;
    private CountdownCallback callback;
    private boolean playSound;
    private int pendingMode;

    @IdRes
    private int viewId;

    private ShutterSoundPlayer countdownSound;
    @DrawableRes
    private int[] icons = COUNTDOWN_ICONS;

    public CountdownComponent(@NonNull MTCamera.Builder builder, @IdRes int countdownAnimViewId) {
        // The no-argument Handler binds to the current thread's looper, so the component must be
        // built on a thread that has one.
        handler = new Handler();
        builder.addFeature(this);
        viewId = countdownAnimViewId;
        // An empty array fails the length check in setIcons, so icons stays COUNTDOWN_ICONS.
        setIcons(new int[0]);
    }

    private void stopSound() {
        if (countdownSound != null) {
            countdownSound.release();
        }
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    public interface CountdownCallback {
        void onCountdownFinished(int mode);
    }

    @Override
    public void onCreate(CameraHost container, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(@NonNull CameraHost container, @Nullable Bundle savedInstanceState) {
        // The sound player is created here, any earlier one is released first, and the last one is
        // released in onRelease. While it is null, ticks stay silent.
        stopSound();
        countdownSound = new ShutterSoundPlayer(Objects.requireNonNull(container.getContext()), R.raw.camerakit_countdown_sound);
    }

    @Override
    public void onResume(@NonNull CameraHost container) {
        // Coming back to the foreground drops any countdown left pending.
        cancelCountdown();
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void stopPreview() {
    }

    public void cancelCountdown() {
        // Before the first start there is nothing to cancel; remainingCount is left as it is,
        // since the next start resets it.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownView.clearAnimation();
            setViewVisible(false);
        }
    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio previewRatio) {

    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio previewRatio, @NonNull MTCamera.AspectRatio displayRatio) {

    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config) {

    }

    @Override
    public void takePicture() {
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig config) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public void setFocusMode(String focusMode) {

    }

    @Override
    public void setFlashMode(String flashMode) {

    }

    @Override
    public void cancelCapture() {

    }

    @Override
    public void lockExposure() {

    }


    @Override
    public void onPause(CameraHost container) {
    }

    @Override
    public void unlockExposure() {
        // Hides any visible countdown icon when exposure is unlocked; pending ticks are not
        // removed.
        setViewVisible(false);
    }

    @Override
    public void onStop(CameraHost container) {
    }

    @Override
    public void onSaveInstanceState(CameraHost container, Bundle outState) {
        // countdownView and countdownAnimation are assigned only here, so a countdown needs this
        // call to have happened first.
        countdownView = (ImageView) container.findViewById(viewId);
        if (countdownView == null) {
            throw new IllegalArgumentException("you must set a correct 'countdownAnimViewId' for CameraDelayedShotComponent");
        }
        countdownAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.camerakit_countdown_number_hint);
        setViewVisible(false);
    }

    @Override
    public void onDestroy(CameraHost container) {

    }

    @Override
    public void onRelease(@NonNull CameraHost container) {
        stopSound();
    }


    public void setIcons(@DrawableRes @NonNull int[] icons) {
        // Arrays of any other length are ignored, which keeps the index remainingCount-1 in bounds
        // for six ticks.
        if (icons.length != COUNTDOWN_ICONS.length) {
            return;
        }
        this.icons = icons;
    }

    public void setPlaySound(boolean playSound) {
        // Read on every tick, so it changes a countdown that is running; the next startCountdown
        // overwrites it with withSound.
        this.playSound = playSound;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    private void setViewVisible(final boolean visible) {
        // Visibility is changed directly on the main thread and is otherwise posted through the
        // handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            countdownView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    countdownView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            };
            handler.post(runnable);
        }
    }

    public void startCountdown(final int mode, boolean withSound, final CountdownCallback callback) {
        if (mode == DelayMode.DELAY_NONE) {
            // Called synchronously on the caller's thread; nothing is shown.
            callback.onCountdownFinished(mode);
            return;
        }

        if (mode == DelayMode.DELAY_3S) {
            remainingCount = 3;
        } else {
            remainingCount = 6;
        }

        playSound = withSound;
        pendingMode = mode;

        this.callback = callback;

        // The runnable is built once and reused. It reads remainingCount, playSound, pendingMode
        // and callback from fields, and a new start replaces any pending tick.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Trace for DELAY_3S: the runs see 3, 2 and 1 and show icons[2], icons[1] and
                    // icons[0] a second apart; the fourth run sees 0, hides the view and calls
                    // back, about three seconds after the start.
                    if (remainingCount > 0) {
                        setViewVisible(true);
                        if (playSound && countdownSound != null) {
                            countdownSound.play();
                        }
                        countdownView.setImageResource(icons[remainingCount - 1]);
                        countdownView.clearAnimation();
                        countdownView.startAnimation(countdownAnimation);
                        handler.postDelayed(this, 1000);
                    } else {
                        countdownView.clearAnimation();
                        setViewVisible(false);
                        // Uses the callback and mode from the latest startCountdown.
                        CountdownComponent.this.callback.onCountdownFinished(pendingMode);
                    }
                    // Decrements in both branches, so after the finishing run the count is -1 and
                    // the runnable does not post itself again.
                    remainingCount--;
                }
            };
        }
        // Removing any queued tick before posting restarts the countdown from its first tick at
        // once, instead of running two chains.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }


}
