/*
 * Runs a face-guided skin photo capture on top of a camera preview fragment. Per-frame face
 * rectangles are checked by FaceStateChecker. processFaceState turns the result into a spoken and
 * written hint, or, for a valid face, into a one-second countdown. The captured picture arrives in
 * onCameraParamsChanged, where the face is detected and checked again before it is handed to
 * PreviewAction or the capture restarts. Shared flags mIsHomeDialogShow, mIsStopPreview and
 * mIsTakingPicture gate each stage. onCreate must set the proxy flags and addExtraCameraComponent
 * must build the helpers before the view listeners, dialogs and onDestroy use them.
 */
package com.renvozo.my.skinsdk.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraUtils;
import com.renvozo.makeup.library.camerakit.CameraConfigurator;
import com.renvozo.makeup.library.camerakit.component.ColorMaskView;
import com.renvozo.makeup.library.camerakit.component.CountdownComponent;
import com.renvozo.makeup.library.camerakit.listener.CameraEventAdapter;
import com.renvozo.makeup.library.camerakit.listener.CameraLifecycleListener;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;
import com.renvozo.my.skinsdk.arch.component.ActivityComponent;
import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.arch.component.CustomViewComponent;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.arch.component.facedetect.FacePicker;
import com.renvozo.my.skinsdk.camera.audio.AudioMessage;
import com.renvozo.my.skinsdk.camera.audio.AudioPlayController;
import com.renvozo.my.skinsdk.camera.facedetect.FaceDetectController;
import com.renvozo.my.skinsdk.camera.facedetect.FaceRectDispatcher;
import com.renvozo.my.skinsdk.camera.facedetect.FaceStateChecker;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.VibratorUtils;

import render.core.engine.gl.pipeline.effect.RenderPipeline.EffectFilter;

import java.util.ArrayList;
import java.util.List;

public class CameraPreviewFragment extends BaseCameraFragment {

    /**
     * Request code passed to SkinKeyComponent.stopCapture from the home dialog; onActivityResult
     * only reacts when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_KEY = 256;

    /**
     * Mirrors the voice checkbox. When false, each step that would wait for audio playback to
     * finish calls its follow-up directly.
     */
    private boolean mPlaySound = true;
    private AudioPlayController mCameraAudioManager;
    /**
     * Chooses which detected face counts when several are present, both for live frames (index)
     * and for the captured bitmap (pick).
     */
    private FacePicker mBiggestFacePicker = FacePicker.BIGGEST_FACE_PICKER;

    private TextView mFaceAreaGuideTv;
    private View mRoundAnimationView;
    private Animation mRoundAnimation;

    private CameraConfigurator mCameraConfig;
    private ColorMaskView mFillLightComponent;

    private CountdownComponent mDelayedShotComponent;

    /**
     * Every face-state result is posted here rather than handled inside the face rect callback.
     * The home dialog's delayed finish also uses this dispatcher's handler.
     */
    private RunnableDispatcher mUIThreadDispatcher = new RunnableDispatcher();
    private PreviewAction mAction;

    private FaceStateChecker mFaceStateChecker;
    private CameraDialogHolder mGuideDialogHelper;
    private HomeDialogHolder mHomeDialogHelper;

    private CheckBox mVoiceToggleCb;

    /**
     * While true, per-frame face checks are ignored. onCreate sets it from the proxy, and it is
     * cleared once the home dialog is dismissed through start or a successful key result.
     */
    private boolean mIsHomeDialogShow = false;
    private boolean mIsSwitchCamera = false;
    private boolean mIsFrontCameraDefault = false;
    /**
     * Set when the countdown ends so frames seen while the shot is taken are ignored. resetCapture
     * and onResume clear it again.
     */
    private boolean mIsStopPreview = false;
    /**
     * Filled in onCameraOpened and read by showFillLightMaskIfNeed: the white on-screen mask is
     * only shown when this is false.
     */
    private boolean mFrontFlashSupported;
    private ActivityComponent.PreviewProxy mSkinPreviewProxy;

    /**
     * Callbacks to the host. onFaceCaptureDone(true) means a picture was taken but no acceptable
     * face was found in it; false means the bitmap could not be made or the camera paused.
     */
    public interface PreviewAction {
        void onPhotoReady(@NonNull Bitmap bitmap, @NonNull FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo, boolean isFromFrontCamera);

        void onFaceCaptureDone(boolean faceDetectFailed);
    }

    /**
     * For each frame, the listener skips work while the home dialog is up or a shot is in
     * progress. Otherwise it evaluates only the face chosen by mBiggestFacePicker and forwards the
     * resulting state code to processFaceState.
     */
    private FaceRectDispatcher.FaceRectListener createFaceAreaListener() {
        return new FaceRectDispatcher.FaceRectListener() {
            @Override
            public void onFaceRects(@Nullable FaceDetectComponent.FaceDetectResult2 result, @Nullable List<RectF> data, @NonNull Rect imageBounds) {
                if (mIsHomeDialogShow) {
                    return;
                }
                if (mIsStopPreview) {
                    return;
                }
                // Stays NONE_FACE when detection gave nothing, the picker returns a negative
                // index, or the index falls outside data. For example, one rect with index 1 keeps
                // NONE_FACE.
                int state = FaceStateChecker.FaceState.NONE_FACE;
                if (result != null && result.getFaces() != null && data != null) {
                    int index = mBiggestFacePicker.index(result.getFaces());

                    if (index >= 0 && index < data.size()) {
                        state = mFaceStateChecker.check(
                                result.getFaces()[index],
                                data.get(index), imageBounds, result.getOrientation());
                    }
                }

                // A final copy is needed because the anonymous Runnable captures it.
                final int finalState = state;
                mUIThreadDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        processFaceState(finalState);
                    }
                });
            }
        };
    }

    /**
     * The returned observer overrides nothing, so the face detect component gets an observer with
     * only the type's own behaviour.
     */
    private FaceDetectController.FaceDetectObserver createFaceDetectListener() {
        return new FaceDetectController.FaceDetectObserver() {

        };
    }

    private CameraEventAdapter createCameraStatusObserver() {
        return new CameraEventAdapter() {

            @Override
            public void onCameraOpened(@NonNull MTCamera camera, @NonNull MTCamera.CameraConfig cameraConfig) {
                super.onCameraOpened(camera, cameraConfig);
                // The check runs only when both conditions hold. Otherwise mFrontFlashSupported
                // keeps its previous value, false on first use.
                if (camera.isZoomSupported() && cameraConfig.isRecordingHint()) {
                    // 是否支持前置补光
                    mFrontFlashSupported = mCamera.isWhiteBalanceSupported("on");

                    if (mFrontFlashSupported) {
                        mCameraConfig.setFrontCameraId("on");
                    }
                }
            }

            // Restarts the rotating ring animation unless it is already attached, which is needed
            // because onPause clears it. While the home dialog is pending, it builds that dialog
            // once and shows it.
            @Override
            public void resetState() {

                if (mRoundAnimation != null && mRoundAnimationView.getAnimation() != mRoundAnimation) {
                    mRoundAnimationView.startAnimation(mRoundAnimation);
                }
                if (mIsHomeDialogShow) {
                    HomeDialogHolder homeDialogHolder = mHomeDialogHelper;
                    // The dialog is built lazily and reused. Custom home page views are paired
                    // with views found by id in the inflated layout, and ids absent from the
                    // layout are skipped.
                    if (homeDialogHolder.dialog == null) {
                        homeDialogHolder.dialog = new BaseDialog(homeDialogHolder.context, R.style.Skinsdk_MDDialog_Translucent);
                        View dialogView = LayoutInflater.from(homeDialogHolder.context).inflate(R.layout.skinsdk_camera_home_dialog, null);
                        CustomViewComponent customViewComponent =
                                (CustomViewComponent) ComponentRegistry.getInstance().get("CUSTOM_VIEW");
                        if (customViewComponent != null) {
                            CustomViewComponent.CustomViewProxy proxy = customViewComponent.createCustomViewProxy();
                            if (proxy != null) {
                                List<CustomViewComponent.HomePageView> views = proxy.getHomePageViews();
                                if (views != null) {
                                    List<Pair<CustomViewComponent.HomePageView, View>> result = new ArrayList<>(4);
                                    for (CustomViewComponent.HomePageView customHomePageView : views) {
                                        View findView = dialogView.findViewById(customHomePageView.getId());
                                        if (findView != null) {
                                            result.add(new Pair<>(customHomePageView, findView));
                                        }
                                    }
                                    proxy.setHomePageViews(result);
                                }
                            }
                        }
                        homeDialogHolder.dialog.setCancelable(true);
                        // Back can cancel the dialog, which reaches CancelListener, but an outside
                        // touch cannot.
                        homeDialogHolder.dialog.setCanceledOnTouchOutside(false);
                        homeDialogHolder.dialog.setContentView(dialogView);
                        dialogView.findViewById(R.id.skinsdk_home_start_btn).setOnClickListener(homeDialogHolder.clickListener);
                        dialogView.findViewById(R.id.skinsdk_home_skin_manager_tv)
                                .setVisibility(homeDialogHolder.hasReported ? View.VISIBLE : View.GONE);
                        dialogView.findViewById(R.id.skinsdk_home_skin_manager_tv).setOnClickListener(homeDialogHolder.clickListener);
                        dialogView.findViewById(R.id.skinsdk_home_close_iv).setOnClickListener(homeDialogHolder.clickListener);
                        homeDialogHolder.dialog.setOnCancelListener(new CancelListener(homeDialogHolder));
                    }
                    // Shown on every resetState call while mIsHomeDialogShow stays true, not only
                    // on the first one.
                    homeDialogHolder.dialog.show();
                }
            }
        };
    }

    private CameraLifecycleListener createNodesJpegPictureObserver() {
        return new CameraLifecycleListener() {

            // Handles the captured picture. After a 500 ms vibration, the bitmap is checked again
            // with full face detection, because the live frame that triggered the shot may differ
            // from the photo. Nothing happens when no PreviewAction is set or the fragment has no
            // context.
            @Override
            public void onCameraParamsChanged(@NonNull final MTCamera camera, final MTCamera.PictureInfo info) {
                if (mAction == null) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                VibratorUtils.vibrate(getContext(), 500);
                final Bitmap bitmap = CameraUtils.toBitmap(info);

                // A null bitmap restarts capture and reports onFaceCaptureDone(false), unlike a
                // missing face, which reports true.
                if (bitmap == null) {
                    resetCapture(camera);
                    mAction.onFaceCaptureDone(false);
                    return;
                }

                // Detection runs again on the full-resolution bitmap, so acceptance depends on
                // this result, not on the preview frame.
                FaceDetectComponent.FaceDetectResult2 result = mFaceDetectComponent.faceDetector.detect(bitmap);
                FaceDetectComponent.FaceDetectResult2.FaceInfo face = null;
                if (result != null) {
                    face = mBiggestFacePicker.pick(result.getFaces());

                    if (face != null) {
                        int w = result.getWidth();
                        int h = result.getHeight();
                        // Face bounds are scaled by the result size, so they are treated as
                        // fractions. For example, left 0.25 with width 1080 becomes 270 pixels.
                        RectF rect = new RectF(face.getBounds());
                        rect.left *= result.getWidth();
                        rect.right *= result.getWidth();
                        rect.top *= result.getHeight();
                        rect.bottom *= result.getHeight();
                        Rect imageBounds = new Rect(0, 0, w, h);
                        int code = mFaceStateChecker.check(face, rect, imageBounds, result.getOrientation());
                        // Only codes 0 and -8 keep the face. Any other check result discards it,
                        // just as if no face had been found.
                        if (code != 0 && code != -8) {
                            face = null;
                        }
                    }
                }
                if (face == null) {
                    // The bitmap is recycled here because a rejected photo is never passed on.
                    BitmapUtil.recycleSafely(bitmap);
                    resetCapture(camera);
                    mAction.onFaceCaptureDone(true);

                    return;
                }
                mFaceAreaGuideTv.setText(AudioMessage.MSG_COMPLETE.mAudioTextId);

                // The camera's isZoomSupported() result is what reaches onPhotoReady as
                // isFromFrontCamera.
                final boolean needMirror = camera.isZoomSupported();

                // With sound on, onPhotoReady waits for the completion audio. Turning the voice
                // checkbox off fires the pending finish listener, so delivery still happens.
                if (mPlaySound) {
                    final FaceDetectComponent.FaceDetectResult2.FaceInfo targetFace = face;
                    mCameraAudioManager.play(AudioMessage.MSG_COMPLETE, true, new AudioPlayController.PlaybackFinishListener() {

                        @Override
                        public void onFinished() {
                            mAction.onPhotoReady(bitmap, targetFace, needMirror);
                        }
                    });
                } else {
                    mAction.onPhotoReady(bitmap, face, needMirror);
                }
            }

            // Clearing mIsStopPreview lets the face rect listener drive hints again before the
            // camera is told to take a picture.
            private void resetCapture(MTCamera camera) {
                mIsStopPreview = false;
                camera.takePicture();
            }

            @Override
            public void onCameraStopped(@NonNull MTCamera camera) {
                super.onCameraStopped(camera);
                recoverStateWhenReenterCamera();
            }

            @Override
            public void onCameraStarted(@NonNull MTCamera camera) {
                super.onCameraStarted(camera);
                showFillLightMaskIfNeed();
            }

            @Override
            public void onCameraPaused(@NonNull MTCamera camera) {
                // A pause during capture is reported as a failed capture without face detection
                // (false).
                resetCapture(camera);
                if (mAction != null)
                    mAction.onFaceCaptureDone(false);
            }

        };
    }

    /**
     * Pairs each custom preview page view from the CUSTOM_VIEW component with the view of the same
     * id in this layout and hands the pairs back. It does nothing when the component, proxy or
     * list is missing.
     */
    private void customView(View view) {
        CustomViewComponent customViewComponent =
                (CustomViewComponent) ComponentRegistry.getInstance().get("CUSTOM_VIEW");
        if (customViewComponent != null) {
            CustomViewComponent.CustomViewProxy proxy = customViewComponent.createCustomViewProxy();
            if (proxy == null) {
                return;
            }
            List<CustomViewComponent.PreviewPageView> views = proxy.getPreviewPageViews();
            if (views != null) {
                List<Pair<CustomViewComponent.PreviewPageView, View>> result = new ArrayList<>(4);
                for (CustomViewComponent.PreviewPageView customPreviewPageView : views) {
                    View findView = view.findViewById(customPreviewPageView.getId());
                    if (findView != null) {
                        result.add(new Pair<>(customPreviewPageView, findView));
                    }
                }
                proxy.setPreviewPageViews(result);
            }
        }

    }

    private void hideFillLightMask() {mFillLightComponent.hide(); }

    /**
     * Maps a face state to guidance. NEAR and FAR are answered with the opposite message, so a
     * NEAR face plays MSG_FAR. VALID starts capture, and every unlisted state falls to
     * MSG_FACE_CAMERA.
     */
    private void processFaceState(int state) {
        AudioMessage message;
        switch (state) {
            case FaceStateChecker.FaceState.NEAR:
                message = AudioMessage.MSG_FAR;
                break;
            case FaceStateChecker.FaceState.FAR:
                message = AudioMessage.MSG_NEAR;
                break;
            case FaceStateChecker.FaceState.LIGHT:
                message = AudioMessage.MSG_TOO_BRIGHT;
                break;
            case FaceStateChecker.FaceState.GLASSES:
                message = AudioMessage.MSG_TAKEOFF_CLASSES;
                break;
            case FaceStateChecker.FaceState.EYES_OPENED:
                message = AudioMessage.MSG_CLOSE_EYES;
                break;
            case FaceStateChecker.FaceState.DARK:
                message = AudioMessage.MSG_TOO_DARK;
                break;
            case FaceStateChecker.FaceState.VALID:
                // 开始拍摄
                int msgId = AudioMessage.MSG_START_CAPTURE.mAudioTextId;
                mFaceAreaGuideTv.setText(msgId);
                // Frames keep reporting VALID during the countdown, and this guard keeps each of
                // them from starting another countdown.
                if (mIsTakingPicture) {
                    return;
                }

                // With sound on, capture starts only after the start prompt finishes playing.
                if (mPlaySound) {
                    mCameraAudioManager.play(AudioMessage.MSG_START_CAPTURE, false, new AudioPlayController.PlaybackFinishListener() {
                        @Override
                        public void onFinished() {
                            takePicture();
                        }
                    });
                } else {
                    takePicture();
                }

                return;
            default:
                // 正对摄像头
                message = AudioMessage.MSG_FACE_CAMERA;
                break;
        }
        // 提示人脸位置不合适

        // 步骤一：提示性提示
        // 播放声音
        final int textId = message.mAudioTextId;
        // Any non-valid state aborts a countdown already running, so a face that drifts out of
        // position during the countdown cancels the shot.
        mCameraAudioManager.play(message, false, null);
        // 取消延迟拍摄
        mIsTakingPicture = false;
        mDelayedShotComponent.cancelCountdown();

        // 步骤二：文字提示
        mFaceAreaGuideTv.setText(textId);
    }

    /**
     * Ignored while the base class reports the camera busy. Otherwise it marks a shot in progress
     * and runs a one-second countdown. When the countdown ends, face frames are frozen through
     * mIsStopPreview and setFlashAndFocus is called with the sound flag.
     */
    protected void takePicture() {
        if (isCameraProcessing()) {
            return;
        }
        mIsTakingPicture = true;
        mDelayedShotComponent.startCountdown(1, mPlaySound, new CountdownComponent.CountdownCallback() {
            @Override
            public void onCountdownFinished(int leftSeconds) {
                mIsStopPreview = true;
                mCamera.setFlashAndFocus(mPlaySound, false);
            }

        });
    }

    /**
     * Called on resume and when the camera stops: removes the fill-light mask and allows a new
     * countdown.
     */
    private void recoverStateWhenReenterCamera() {
        hideFillLightMask();

        mIsTakingPicture = false;
    }

    @Override
    protected boolean requestCameraPermissionIfNeedForM() {
        // Always reports true to the base class.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skinsdk_camera_frag;
    }

    @Override
    protected int getCameraFocusViewId() {
        return R.id.camera_focus_view;
    }

    @Override
    protected int getCameraContainerId() {
        return R.id.camera_layout;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view is cast to ViewGroup, so the layout root must be one. The mask is white,
        // to act as a fill light.
        mFillLightComponent = new ColorMaskView((ViewGroup) view);
        mFillLightComponent.setColor(Color.WHITE);

        mFaceAreaGuideTv = view.findViewById(R.id.face_area_guide_tv);

        mRoundAnimationView = view.findViewById(R.id.face_area_round_iv);

        // If loading fails, mRoundAnimation stays null, and resetState and onPause then skip the
        // animation.
        try {
            mRoundAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.skinsdk_camera_area_round);
            LinearInterpolator lin = new LinearInterpolator();
            mRoundAnimation.setInterpolator(lin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.skinsdk_preview_guide_how_to_use_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide dialog is built on first click and reused. The front or back
                // instruction group is chosen anew on each click from isZoomSupported(), and
                // INVISIBLE keeps the hidden group's layout space.
                CameraDialogHolder guideDialogHolder = mGuideDialogHelper;
                boolean showFrontGroup = mCamera.isZoomSupported();
                if (guideDialogHolder.dialog == null) {
                    guideDialogHolder.dialog = new BaseDialog(guideDialogHolder.context, R.style.Skinsdk_MDDialog_Translucent);
                    View dialogView = LayoutInflater.from(guideDialogHolder.context).inflate(R.layout.skinsdk_camera_guide_dialog, null);
                    CustomViewComponent customViewComponent =
                            (CustomViewComponent) ComponentRegistry.getInstance().get("CUSTOM_VIEW");
                    if (customViewComponent != null) {
                        CustomViewComponent.CustomViewProxy proxy = customViewComponent.createCustomViewProxy();
                        if (proxy != null) {
                            List<CustomViewComponent.PreviewGuideView> views = proxy.getPreviewGuideViews();
                            if (views != null) {
                                List<Pair<CustomViewComponent.PreviewGuideView, View>> result = new ArrayList<>(4);
                                for (CustomViewComponent.PreviewGuideView customGuideView : views) {
                                    View findView = dialogView.findViewById(customGuideView.getId());
                                    if (findView != null) {
                                        result.add(new Pair<>(customGuideView, findView));
                                    }
                                }
                                proxy.setPreviewGuideViews(result);
                            }
                        }
                    }
                    guideDialogHolder.dialog.setCancelable(true);
                    // Unlike the home dialog, this one may be dismissed by touching outside it.
                    guideDialogHolder.dialog.setCanceledOnTouchOutside(true);
                    guideDialogHolder.dialog.setCurrentRatio(0.93F);
                    guideDialogHolder.dialog.setContentView(dialogView);
                    guideDialogHolder.frontGroup = (Group) dialogView.findViewById(R.id.skinsdk_camera_guide_dialog_front_group);
                    guideDialogHolder.backGroup = (Group) dialogView.findViewById(R.id.skinsdk_camera_guide_dialog_back_group);
                    dialogView.findViewById(R.id.skinsdk_camera_guide_dialog_know_btn)
                            .setOnClickListener(new DismissClickListener(guideDialogHolder));
                }
                guideDialogHolder.backGroup.setVisibility(showFrontGroup ? View.INVISIBLE : View.VISIBLE);
                guideDialogHolder.frontGroup.setVisibility(showFrontGroup ? View.VISIBLE : View.INVISIBLE);
                guideDialogHolder.dialog.show();
            }
        });

        view.findViewById(R.id.skinsdk_preview_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        View viewSwitch = view.findViewById(R.id.skinsdk_preview_camera_switch_iv);
        // The switch button is hidden unless the proxy allowed switching, and hidden again below
        // on devices without multiple cameras; its click listener is attached either way.
        if (!mIsSwitchCamera) {
            viewSwitch.setVisibility(View.GONE);
        }
        viewSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching is refused while the base class reports the camera busy.
                if (isCameraProcessing()) {
                    return;
                }

                switchCamera();
            }
        });

        if (!CameraUtils.hasMultipleCameras(viewSwitch.getContext())) {
            viewSwitch.setVisibility(View.GONE);
        }

        mVoiceToggleCb = view.findViewById(R.id.skinsdk_preview_voice_iv);
        mVoiceToggleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPlaySound = isChecked;

                AudioPlayController audioPlayController = mCameraAudioManager;
                // When sound is turned off, the pending finish listener is fired first. That way,
                // flows waiting on audio, such as takePicture or onPhotoReady, still continue
                // before the player is detached and reset.
                audioPlayController.enabled = mPlaySound;
                if (!audioPlayController.enabled) {
                    AudioPlayController.PlaybackFinishListener finishListener = audioPlayController.listener;
                    if (finishListener != null) {
                        finishListener.onFinished();
                    }
                    audioPlayController.player.detach();
                    audioPlayController.reset();
                }
                // Keeps countdown sounds in step with the checkbox.
                mDelayedShotComponent.setPlaySound(mPlaySound);
            }
        });
        customView(view);
    }

    public void setAction(PreviewAction action) {
        mAction = action;
    }

    private void showFillLightMaskIfNeed() {
        // The on-screen mask is only used when isZoomSupported() is true and the camera lacks the
        // "on" white balance mode.
        if (mCamera.isZoomSupported() && !mFrontFlashSupported) {
            mFillLightComponent.show();
        }
    }

    @Override
    protected
    @NonNull
    MTCamera.ParamsDefaults createCameraConfig() {
        // The full-screen ratio with a 1920x1080 focus area is fixed for every session.
        CameraConfigurator.CameraSettings settings = new CameraConfigurator.CameraSettings.Builder(MTCamera.AspectRatios.FULL_SCREEN)
                .setFocusArea(new MTCamera.Size(1920, 1080))
                .build();
        String facingId;
        // Front facing is chosen only when the device has a front camera and the proxy flag read
        // in onCreate asked for it; otherwise it falls back to back facing.
        if (CameraUtils.isFrontCameraSupported(getContext()) && mIsFrontCameraDefault) {
            facingId = "FRONT_FACING";
        } else {
            facingId = "BACK_FACING";
        }
        mCameraConfig = new CameraConfigurator(facingId, settings);
        mCameraConfig.setBackCameraId("on");
        mCameraConfig.setListener(new CameraConfigurator.CameraListener() {

            @Override
            public void onPreviewSizeChosen(@Nullable MTCamera.PreviewSize previewSize) {
                // Every chosen preview size resets the render scale to 1.0, including a null size.
                mRenderManager.setScale(1.0f);
            }
        });

        return mCameraConfig;
    }

    @Override
    protected EffectFilter[] getPreviewRenderOrder() {
        // An empty array, so no effect filters are applied to the preview.
        return new EffectFilter[0];
    }

    private void switchCamera() {
        // Picks the facing opposite to what isZoomSupported() reports and stores it in the
        // configurator before asking the camera to switch.
        String newCameraId = mCamera.isZoomSupported() ? "BACK_FACING" :
                "FRONT_FACING";
        mCameraConfig.setCameraId(newCameraId);
        mCamera.switchCamera();
    }

    /**
     * Builds the helpers other methods dereference without null checks: audio controller,
     * countdown, face state checker and both dialog holders. It also registers the camera
     * observers and the face rect listener on the builder.
     */
    @Override
    protected void addExtraCameraComponent(MTCamera.Builder builder) {
        builder.addFeature(createCameraStatusObserver());
        builder.addFeature(createNodesJpegPictureObserver());
        mCameraAudioManager = new AudioPlayController(getActivity());

        mDelayedShotComponent = new CountdownComponent(builder, R.id.camera_timing_anim_iv);
        // Six frames are supplied to the countdown's animated image.
        mDelayedShotComponent.setIcons(
                new int[]{
                        R.drawable.skinsdk_time_1,
                        R.drawable.skinsdk_time_2,
                        R.drawable.skinsdk_time_3,
                        R.drawable.skinsdk_time_4,
                        R.drawable.skinsdk_time_5,
                        R.drawable.skinsdk_time_6
                });
        mFaceDetectComponent.detectProvider = createFaceDetectListener();

        FaceRectDispatcher dispatcher = new FaceRectDispatcher(builder);
        FaceRectDispatcher.FaceRectListener listener = createFaceAreaListener();
        boolean has = false;
        for (FaceRectDispatcher.FaceRectListener l : dispatcher.listeners) {
            if (l.equals(listener)) {
                has = true;
            }
        }
        if (!has) {
            dispatcher.listeners.add(listener);
        }
        mFaceStateChecker = new FaceStateChecker();
        mGuideDialogHelper = new CameraDialogHolder(getActivity());

        // The skin manager entry is shown only when a uid is cached and a report exists.
        boolean hasReported = !TextUtils.isEmpty(SkinCacheRepo.getInstance().getUid())
                && SkinCacheRepo.getInstance().isHasReport();
        mHomeDialogHelper = new HomeDialogHolder(getActivity(), new HomeDialogHolder.HomeActionListener() {
            @Override
            public void onDismissed() {
                // Finishing is delayed by 500 ms, and skipped if the activity is gone or already
                // finishing.
                mUIThreadDispatcher.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                }, 500);
            }

            @Override
            public void onStartClicked() {
                SkinAnalyticsAgent.logEvent("start_test");
                SkinKeyComponent component = (SkinKeyComponent) ComponentRegistry.getInstance()
                        .get("MT_KEY");
                // A key component that is ready but not enabled gets stopCapture with
                // REQUEST_CODE_KEY, and the dialog then stays up until onActivityResult. In every
                // other case, the dialog closes and face checks resume.
                if (component != null && component.isReady() && !component.isEnabled()) {
                    component.stopCapture(getActivity(), REQUEST_CODE_KEY);
                } else {
                    mHomeDialogHelper.dismiss();
                    mIsHomeDialogShow = false;
                }
            }

            @Override
            public void onSkinManagerClicked() {
                SkinAnalyticsAgent.logEvent("skin_file");
                // The preview proxy may take over the click; otherwise the WEB_REPORT provider's
                // callbacks are told to show, if present.
                if (mSkinPreviewProxy !=null && mSkinPreviewProxy.shouldInterceptPreview(getActivity())) {
                    return;
                }
                ActivityLifecycleProvider lifecycleProvider = (ActivityLifecycleProvider)
                        ComponentRegistry.getInstance().get("WEB_REPORT");
                if (lifecycleProvider != null) {
                    ActivityLifecycleProvider.LifecycleCallbacks callbacks = lifecycleProvider.getCallbacks();
                    if (callbacks != null) {
                        callbacks.onShow(getActivity());
                    }
                }
            }
        }, hasReported);
    }

    public ActivityComponent.PreviewProxy getSkinPreviewProxy() {
        return mSkinPreviewProxy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the key request is handled. The dialog closes when the component
        // is enabled or supported, which also lets face checks run.
        if (requestCode == REQUEST_CODE_KEY && resultCode == Activity.RESULT_OK) {
            SkinKeyComponent component = (SkinKeyComponent) ComponentRegistry.getInstance()
                    .get("MT_KEY");
            if ((component != null && component.isEnabled()) || (component != null && component.isSupported())) {
                mHomeDialogHelper.dismiss();
                mIsHomeDialogShow = false;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The proxy flags are read before super.onCreate, so they are already set for whatever the
        // base class does there. They feed the home dialog, the switch button and the default
        // facing.
        ActivityComponent component = (ActivityComponent) ComponentRegistry
                .getInstance().get("SKIN_FUNCTION_FLOW");
        if (component != null) {
            mSkinPreviewProxy = component.getProxy();
            if (mSkinPreviewProxy != null) {
                mIsHomeDialogShow = mSkinPreviewProxy.isSkinAnalysisEnabled();

                mIsSwitchCamera = mSkinPreviewProxy.isReportEnabled();

                mIsFrontCameraDefault = mSkinPreviewProxy.isPreviewEnabled();
            }
        }
        super.onCreate(savedInstanceState);
        SkinKeyComponent skinKeyComponent = (SkinKeyComponent) ComponentRegistry.getInstance()
                .get("MT_KEY");
        if (skinKeyComponent != null) {
            // Paired with the init call in onDestroy.
            skinKeyComponent.release(getContext());
        }
    }

    @Override
    public void onDestroy() {
        SkinKeyComponent skinKeyComponent = (SkinKeyComponent) ComponentRegistry.getInstance()
                .get("MT_KEY");
        if (skinKeyComponent != null) {
            // Re-initialises the key component released in onCreate, before the base class tears
            // down.
            skinKeyComponent.init(getContext());
        }
        super.onDestroy();

        // Relies on addExtraCameraComponent having created the audio controller.
        mCameraAudioManager.player.detach();
        mCameraAudioManager.reset();

        // The guide and home dialogs are dismissed and dropped so they do not outlive the fragment.
        BaseDialog guideDialog = mGuideDialogHelper.dialog;
        if (guideDialog != null) {
            guideDialog.dismiss();
            mGuideDialogHelper.dialog = null;
        }
        mHomeDialogHelper.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the animation lets resetState see it as detached and start it again.
        if (mRoundAnimation != null) {
            mRoundAnimationView.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming unfreezes face checks and clears any half-finished shot and fill-light mask.
        mIsStopPreview = false;
        recoverStateWhenReenterCamera();
    }
}
