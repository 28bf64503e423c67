/*
 * Runs the live skin-camera preview and the multi-light photo capture for one scanning scene. The
 * shared device connection reports connection and capture events through three listeners, which
 * are registered in onCreate and removed in onDestroy. These listeners flip the capturing and
 * ready flags, set light filters and restart preview. A GL render hook checks the preview for
 * clarity on the render thread and stores the result in clearness, which startCapture needs before
 * it sends the scene's lights to the device. Each captured image moves a progress ring forward,
 * and scenes that need water/oil wait for ten readings or a ten-second timeout before resetPreview
 * returns to live preview.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtplayer.PlayerListeners;
import com.renvozo.mtplayer.widget.MTVideoView;
import com.renvozo.mtplayer.widget.MediaGLSurfaceView;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.common.BaseFragment;
import com.renvozo.my.skinsdk.dialog.DialogDismissWrapper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analysis.SkinMicroRunner;
import com.renvozo.my.skinsdk.mtkey.scene.DetectingScene;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.ConnectionProvider;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.mtkey.widget.MTRoundProgressBar;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.util.ListUtil;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;
import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.FaceDetectResult2;
import com.renvozo.seine.util.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DetectingPreviewFragment extends BaseFragment {
    /**
     * Chosen in onCreate from the USB setting; onDestroy calls stopMonitoring and onIdle on it,
     * and it is later told to play into videoView.
     */
    private PreviewPresenter preview;
    /**
     * Set from the host activity in onAttach; stays null when the activity does not implement
     * PreviewCallback.
     */
    private PreviewCallback previewCallback;

    /**
     * capturing is true from startCapture until resetPreview or a disconnect; ready is only stored
     * by setCapturing, and startCapture does nothing while it is false.
     */
    boolean capturing;
    boolean ready;
    /**
     * Set in onPause while connected, so that onResume can restore the light and restart preview
     * and the render hook can skip frames in the meantime.
     */
    boolean pausedByUser;
    /**
     * onViewCreated sets this to true, and a new connection sets it to false. The first-resume
     * branch in onResume therefore runs only after a connect event.
     */
    private boolean resumed = false;

    DetectingLight currentLight;
    private OvalRectAnimationView ovalAnimView;
    private TextView takePhotoText;
    private ProgressBar takePhotoProgress;
    private ViewGroup takePhotoLayout;
    TipsDialog dialog;

    MTVideoView videoView;

    private TextView captureTipText;
    private MTRoundProgressBar captureProgress;
    /**
     * Progress added per captured image. startCapture recomputes it from the light count, so 30 is
     * used only before the first capture.
     */
    private int progressStep = 30;

    private ValueAnimator progressAnimator = new ValueAnimator();
    TextView tipText;

    PhotoCallback photoCallback;

    DetectingScene scene = DetectingScene.FOREHEAD;
    Handler handler = new Handler();

    /**
     * Volatile because the GL render thread writes it and the main thread reads it in startCapture
     * and in the posted tip update.
     */
    volatile boolean clearness;
    boolean lightDetected;
    /**
     * Counts readings below 1000 during the current capture. Ten readings end the water/oil wait.
     */
    private int waterOilSamples;
    private boolean waitingWaterOil;
    /**
     * capturedCount and lightCount are reset in startCapture. The round of images is complete when
     * they become equal.
     */
    private int capturedCount;
    private int lightCount;
    private DeviceConnection.ConnectState connectState;
    /**
     * Posted for ten seconds after the last image in a water/oil scene. It has effect only if the
     * wait is still open, so it does nothing if ten samples already ended the wait.
     */
    private Runnable waterOilTimeout = new Runnable() {
        @Override
        public void run() {
            if (waitingWaterOil) {
                waitingWaterOil = false;
                ConnectionProvider.getConnection().setWater(false);
                Logger.log("水油值采集超时，结束采集，重新开启预览");
                resetPreview();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.skinsdk_detecting_preview_fragment;
    }

    @Override
    public void onAttach(Context context) {
        // When the host is not a PreviewCallback, the ClassCastException is caught and the field
        // stays null.
        super.onAttach(context);
        try {
            previewCallback = (PreviewCallback) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setEnabled(true);
        // Listeners are registered before monitoring starts, so they can receive the first events
        // it produces.
        ConnectionProvider.getConnection().addCaptureListener(captureListener);
        ConnectionProvider.getConnection().addConnectionStateListener(connectionStateListener);
        // USB mode uses UsbPreviewPresenter; every other case uses PreviewPresenterImpl.
        preview = SkinKeyStore.getUsbConnect() ? new UsbPreviewPresenter(getActivity()) : new PreviewPresenterImpl(
                getActivity());
        ConnectionProvider.getConnection().addConnectListener(connectListener);
        preview.startMonitoring();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogDismissWrapper.dismiss(dialog);
        // Clears pending preview restarts, the water/oil timeout and clarity tip updates, so none
        // of them runs after teardown.
        handler.removeCallbacksAndMessages(null);
        ConnectionProvider.getConnection().removeCaptureListener(captureListener);
        ConnectionProvider.getConnection().removeConnectionStateListener(connectionStateListener);
        preview.stopMonitoring();
        ConnectionProvider.getConnection().removeConnectListener(connectListener);
        preview.onIdle();
        if (videoView != null) {
            videoView.release();
        }
        // Shuts down the shared connection after this fragment's listeners have been removed.
        ConnectionProvider.getConnection().shutdown();
    }

    private DeviceConnection.ConnectListener connectListener = new DeviceConnection.ConnectListener() {
        @Override
        public void onConnectFinished() {
            Logger.log("onPreviewPrepared--");
            // A connect can finish before onViewCreated has found the video view; in that case
            // playback is not started here.
            if (videoView == null) {
                return;
            }
            preview.playPreview(videoView);
        }
    };

    private DeviceConnection.ConnectionStateListener connectionStateListener = new DeviceConnection.ConnectionStateListener() {
        @Override
        public void onConnectStateChanged(@NonNull DeviceConnection.ConnectState connectState) {
            // Ignores repeats of the last state, so each connect or disconnect is handled once.
            if (connectState == DetectingPreviewFragment.this.connectState) {
                return;
            }
            DetectingPreviewFragment.this.connectState = connectState;
            boolean connect = DeviceConnection.ConnectState.CONNECT == connectState;
            if (!connect) {
                DialogDismissWrapper.dismiss(dialog);
                setCapturing(false, false);
                Logger.log("已与测肤仪断开连接--");
                // On disconnect, the presenter goes idle and playback stops, while the capture UI
                // is cleared above.
                preview.onIdle();
                if (videoView != null) {
                    videoView.stopPlayback();
                }
            } else {
                setCapturing(false, false);
                // Makes the next onResume take the first-resume path: start the upgrade, reapply
                // the light and turn water mode off.
                resumed = false;
            }

            updateTip();

            if (previewCallback != null) {
                PreviewCallback callback = previewCallback;
            }
        }
    };

    private DeviceConnection.CaptureListener captureListener = new DeviceConnection
            .CaptureListener() {

        @Override
        public void onCaptureStateChanged(boolean newState) {

        }

        @Override
        public void onCaptureFlagChanged(boolean ready) {
            // Stored for the render hook's posted runnable, which shows clarity tips only while
            // this is true.
            lightDetected = ready;
            if (previewCallback != null) {
                PreviewCallback callback = previewCallback;
            }

            if (capturing) {
                return;
            }
            if (!ready) {
                updateTip();
            }
        }

        @Override
        public void onCaptureStart() {
            // Shows the take-photo-failure toast, drops capturing, reapplies the current light and
            // restarts preview.
            ToastUtils.showToastByResId(R.string.skin_take_photo_failure);
            setCapturing(false, ready);
            if (currentLight != null) {
                setCurrentLight(currentLight);
            }
            ConnectionProvider.getConnection().startPreview();
        }

        @Override
        public void onCaptureProgress(int current) {
            // Reports up to 2000 act as a trigger: an open tips dialog is dismissed and nothing
            // else happens, and otherwise a ready preview starts a capture.
            if (current <= 2000) {
                if (previewCallback != null) {
                    PreviewCallback callback = previewCallback;
                }
                if (dialog != null && dialog.isShowing()) {
                    DialogDismissWrapper.dismiss(dialog);
                    return;
                }
                if (ready) {
                    startCapture();
                }
            }
        }

        @Override
        public void onImageCaptured(@NonNull Bitmap image, @Nullable DeviceConnection.LightFilter ignored) {
            capturedCount++;
            if (photoCallback != null) {
                photoCallback.onPhotoTaken(image, ignored);
            }
            // Progress follows captured images. With three lights, progressStep is 30, so the
            // first image sets 30 and then animates from 30 toward 60.
            captureProgress.setProgress(progressStep * capturedCount);
            if (capturedCount != lightCount) {
                animateProgress(progressStep * capturedCount, progressStep * (capturedCount + 1));
                return;
            }

            // After the last image, a water/oil scene ends at once if ten samples are already in.
            // Otherwise it turns water mode on and arms the ten-second timeout.
            if (scene.isNeedWaterOil()) {
                if (waterOilSamples >= 10) {
                    captureProgress.setProgress(100);
                    Logger.log("拍摄完成，水油值也采集完");
                    waitingWaterOil = false;
                    resetPreview();
                } else {
                    waitingWaterOil = true;
                    handler.postDelayed(waterOilTimeout, 10 * 1000);
                    ConnectionProvider.getConnection().setWater(true);
                    Logger.log("拍摄完成，等待水油值采集完毕");
                }
            } else {
                captureProgress.setProgress(100);
                Logger.log("拍摄完成，不需要水油值");
                waitingWaterOil = false;
                resetPreview();
            }
        }

        @Override
        public void onDataReceived(@NonNull FaceDetectResult2 data) {
            if (!capturing) {
                Logger.log("未开始拍照，不收集水油值");
                return;
            }
            if (!scene.isNeedWaterOil()) {
                return;
            }
            // Readings are processed while the count is at most 10. The completion check below
            // requires exactly 10.
            if (waterOilSamples > 10) {
                return;
            }
            if (data.getValue() < 1000) {
                waterOilSamples++;
            }
            // Integer arithmetic makes this 90 plus the sample count. For example, 4 samples give
            // 94 and 10 give 100.
            captureProgress.setProgress(90 + 10 * waterOilSamples / 10);
            if (photoCallback != null) {
                // Every reading that passes the checks above is forwarded, including readings of
                // 1000 or more that were not counted.
                photoCallback.onWaterOilValue(data);
            }
            // Ends the wait only after all images are in, which is when waitingWaterOil is true.
            // Samples that arrive earlier are handled by onImageCaptured instead.
            if (waterOilSamples == 10 && waitingWaterOil) {
                // 采集到10个值才结束
                waitingWaterOil = false;
                ConnectionProvider.getConnection().setWater(false);
                Logger.log("水油值已采集完毕，重新开启预览");
                resetPreview();
            }
        }
    };

    private void updateTip() {
        boolean connected = DeviceConnection.ConnectState.CONNECT == ConnectionProvider
                .getConnection().getConnectState();
        if (!connected) {
            // Removing everything also cancels the water/oil timeout and any posted preview
            // restart while disconnected.
            handler.removeCallbacksAndMessages(null);
            tipText.setText(R.string.skin_detector_preview_connect_message);
        } else if (scene == DetectingScene.FOREHEAD) {
            tipText.setText(R.string.skin_detector_preview_three_point_message_1);
        } else if (scene == DetectingScene.NOSE) {
            tipText.setText(R.string.skin_detector_preview_three_point_message_2);
        } else if (scene == DetectingScene.FACE) {
            tipText.setText(R.string.skin_detector_preview_three_point_message_3);
        } else {
            tipText.setText("");
        }
    }

    private void animateProgress(int from, int to) {
        // Cancels any running animation, so successive steps never overlap on the ring.
        progressAnimator.cancel();
        progressAnimator.setIntValues(from, to);
        progressAnimator.setDuration(800);
        progressAnimator.start();
    }

    /**
     * Both flags are written together. Callers that only end a capture pass the current ready
     * value to keep it unchanged.
     */
    private void setCapturing(boolean capturing, boolean ready) {
        this.ready = ready;
        this.capturing = capturing;
        OvalRectAnimationView view = ovalAnimView;
        if (capturing) {
            view.show();
            captureProgress.setVisibility(View.VISIBLE);
            captureProgress.setProgress(0);
            // Starts at 0 and animates toward the first step, for example 0 to 30 with three
            // lights.
            animateProgress(0, progressStep);
        } else {
            view.hide();
            progressAnimator.cancel();
            captureProgress.setVisibility(View.GONE);
        }
        takePhotoText.setVisibility(capturing ? View.GONE : View.VISIBLE);
        takePhotoProgress.setVisibility(capturing ? View.VISIBLE : View.GONE);
        if (capturing) {
            tipText.setText("");
            captureTipText.setVisibility(View.VISIBLE);
        } else {
            captureTipText.setVisibility(View.GONE);
        }
    }

    private void resetPreview() {
        // Ends the capture UI but keeps the ready flag, so the user can start another capture.
        setCapturing(false, ready);
        if (photoCallback != null) {
            photoCallback.onCaptureStart();
        }
        if (scene != null) {
            // Returns to the scene's default preview light; the current light is reused only when
            // no scene is set.
            DetectingLight light = scene.getDetectingScene().getDefaultPreviewLight();
            setCurrentLight(light);
        } else if (currentLight != null) {
            setCurrentLight(currentLight);
        }
        // Preview restarts 50 ms after the light filter is set, on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectionProvider.getConnection().startPreview();
            }
        }, 50);
        updateTip();
    }

    private void startCapture() {
        // The tips dialog is dismissed even when the guards below then reject the capture.
        DialogDismissWrapper.dismiss(dialog);
        if (capturing || !ready) {
            return;
        }
        // Needs a recent clear-frame result from the render hook; otherwise only a toast is shown.
        if (!clearness) {
            int unclearness = R.string.skin_detector_preview_unclearness;
            ToastUtils.showToast(MYSkin.getContext().getResources().getString(unclearness));
            return;
        }
        if (scene == DetectingScene.Week) {
            return;
        }

        List<DetectingLight> lights = scene.getDetectingScene().getDetectingLights(currentLight);
        if (ListUtil.isEmpty(lights)) {
            return;
        }
        // The step leaves room at the end of the ring. With three lights it is 30 when water/oil
        // follows, taking the ring to 90, and 33 otherwise, taking it to 99.
        lightCount = lights.size();
        capturedCount = 0;
        waterOilSamples = 0;
        progressStep = 90 / lightCount;
        if (scene != null && !scene.isNeedWaterOil()) {
            progressStep = 99 / lightCount;
        }

        // drop a water/oil timeout still pending from an earlier attempt
        handler.removeCallbacks(waterOilTimeout);
        ConnectionProvider.getConnection().requestVersion();
        setCapturing(true, ready);

        // Lists of 1 to 3 lights pass that many filters to the device, with unused slots null.
        switch (lights.size()) {
            case 1:
                ConnectionProvider.getConnection().setLightFilters(lights.get(0).getLight(), null,
                        null);
                break;
            case 2:
                ConnectionProvider.getConnection().setLightFilters(lights.get(0).getLight(), lights.get(1).getLight(), null);
                break;
            case 3:
                ConnectionProvider.getConnection()
                        .setLightFilters(lights.get
                                (0).getLight(), lights.get(1).getLight(), lights.get
                                (2).getLight());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when connected: turns the light off and records the pause so onResume can restore
        // it.
        if (SkinKeyStore.isConnected()) {
            pausedByUser = true;
            ConnectionProvider.getConnection().setLightFilter(DeviceConnection.LightFilter.NONE);
            ConnectionProvider.getConnection().requestVersion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first branch follows a new connection; the second follows a pause made while
        // connected.
        if (!resumed) {
            resumed = true;
            pausedByUser = false;
            ConnectionProvider.getConnection().startUpgrade();
            if (currentLight != null) {
                setCurrentLight(currentLight);
            }
            ConnectionProvider.getConnection().setWater(false);
        } else if (pausedByUser) {
            if (currentLight != null) {
                setCurrentLight(currentLight);
            }
            ConnectionProvider.getConnection().startPreview();
            pausedByUser = false;
        }
    }

    /**
     * The light must be non-null, because its filter is sent to the device right away.
     */
    public final void setCurrentLight(DetectingLight light) {
        this.currentLight = light;
        ConnectionProvider.getConnection().setLightFilter(light.getLight());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ovalAnimView = (OvalRectAnimationView) view.findViewById(R.id
                .skin_detector_preview_take_photo_anim_v);
        takePhotoText = (TextView) view.findViewById(R.id.skin_detector_preview_take_photo_tv);
        takePhotoProgress = (ProgressBar) view.findViewById(R.id
                .skin_detector_preview_take_photo_anim_pb);
        takePhotoLayout = (ViewGroup) view.findViewById(R.id.skin_detector_preview_take_photo_rl);
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkinKeyStore.isConnected()) {
                    startCapture();
                } else {
                    preview.showDisconnectDialog();
                }
            }
        });

        tipText = (TextView) view.findViewById(R.id.skin_detector_preview_tip_tv);
        captureTipText = (TextView) view.findViewById(R.id.skin_detector_capture_tip_tv);
        captureProgress = (MTRoundProgressBar) view.findViewById(R.id
                .skin_detecting_capture_loading);

        // Starts idle and not ready; player info code 2 later sets ready.
        setCapturing(false, false);

        updateTip();
        // Chooses the scene's default light before detecting starts, so the render hook and
        // startCapture have a light to use.
        currentLight = scene.getDetectingScene().getDefaultPreviewLight();
        preview.startDetecting();
        resumed = true;

        videoView = (MTVideoView) view.findViewById(R.id.skin_detecting_preview_vv);
        float offset = DisplayUtil.dpToPx(60);
        // A square video that fits the shorter screen side after 60 dp margins on each side and 2
        // dp more. For example, at 3 px per dp on a 1080 px side, 1080 − 360 − 6 = 714 px.
        float videoSize = DisplayUtil.getScreenMinSide() - offset * 2 - DisplayUtil.dpToPxRounded(2);
        videoView.setLayoutMode(3);
        videoView.setLayoutSize((int) videoSize, (int) videoSize);
        videoView.setStreamType(1);
        videoView.setNativeLogLevel(3);
        videoView.configure(getActivity(), 2);
        videoView.setHardRealTime(true);
        videoView.setOnInfoListener(new PlayerListeners.InfoListener() {
            @Override
            public boolean onInfo(PlayerListeners playerListeners, int what, int extra) {
                // On info code 2, capture ends with ready true and the tips dialog opens;
                // dismissing it restarts preview.
                if (what == 2) {
                    setCapturing(false, true);
                    ConnectionProvider.getConnection().requestVersion();
                    showTipsDialog();
                }
                return false;
            }
        });
        videoView.setGLRenderListener(new MediaGLSurfaceView.RenderListener() {
            private long lastRenderTime;

            @Override
            public void onRender(EGLContext egl, int textureId) {
                long now = System.currentTimeMillis();
                // Throttles clarity checks to at most one every 300 ms, measured from the last
                // frame that passed this check.
                if (now - lastRenderTime < 300L) {
                    return;
                }
                lastRenderTime = System.currentTimeMillis();
                // Skips the check while paused, capturing or not ready, so pixel reads do not
                // compete with capture.
                if (videoView == null || pausedByUser || capturing || !ready) {
                    return;
                }
                // 采集画面上的像素信息
                int width = videoView.getWidth();
                int height = videoView.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The buffer holds four bytes per pixel, matching the RGBA/UNSIGNED_BYTE read and
                // ARGB_8888 bitmap.
                ByteBuffer buffer = ByteBuffer.allocate
                        (width * height * 4).order
                        (ByteOrder.nativeOrder());
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20
                        .GL_UNSIGNED_BYTE, buffer);
                buffer.rewind();
                bitmap.copyPixelsFromBuffer(buffer);

                if (BitmapUtil.isAvailable(bitmap)) {
                    // The sharpness threshold comes from the current light, so each light can need
                    // a different level of clarity.
                    float threshold = currentLight.getThreshold();
                    Context context = MYSkin.getContext();
                    boolean isDefinition = false;
                    if (context != null) {
                        MeituAiEngine engine = new MeituAiEngine(MYSkin.getContext(),0);
                        MTSkinMicroOption option = new MTSkinMicroOption();
                        option.option = 32768L;
                        option.definition_threshold = threshold;
                        MTSkinMicroResult result = SkinMicroRunner.runSkinMicro(engine, bitmap, null, null, option);
                        if (result != null && result.skinMicro != null) {
                            isDefinition = result.skinMicro.isDefinition;
                        }
                    }
                    // Stays false when there is no context or the engine gives no result.
                    clearness = isDefinition;
                    BitmapUtil.recycleSafely(bitmap);
                }
                // Tip text is changed on the handler's thread because this callback runs on the
                // render thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!lightDetected) {
                            return;
                        }
                        if (capturing) {
                            return;
                        }
                        if (clearness) {
                            tipText.setText(getResources().getString(R.string
                                    .skin_detector_preview_clearness));

                        } else {
                            tipText.setText(getResources().getString(R.string
                                    .skin_detector_preview_unclearness));
                        }
                    }
                });
            }

        });
        // Moves the animator's values onto the capture ring, between the integers given to
        // animateProgress.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                captureProgress.setProgress(value);
            }
        });

        view.findViewById(R.id.skin_detector_guide_tip_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });
    }

    /**
     * Shows the tips dialog, made once; dismissing it restarts preview.
     */
    private void showTipsDialog() {
        if (dialog == null) {
            dialog = new TipsDialog.TipsDialogBuilder(getActivity()).build();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ConnectionProvider.getConnection().startPreview();
                }
            });
        }
        dialog.show();
    }

    /**
     * Receives each image, water/oil readings during capture, and a call from resetPreview each
     * time a capture round ends or times out.
     */
    public interface PhotoCallback {

        void onPhotoTaken(Bitmap image, DeviceConnection.LightFilter ignored);

        void onWaterOilValue(@NonNull FaceDetectResult2 data);

        void onCaptureStart();

    }

    /**
     * Empty type that the host activity may implement; onAttach keeps a reference to it.
     */
    public interface PreviewCallback {
    }

}
