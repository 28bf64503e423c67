/*
 * Sorts the first detected face into one of six states: no valid face, too far, too close, not
 * centered, ready, or ready with a neutral expression. The state is reported to a single
 * StateListener through a Handler. checkFaceState only posts a message; the Handler turns each
 * message into a fixed set of arguments for onStateChanged on its looper's thread. The checks use
 * the screen size read at construction as the preview size, so face rects must be in screen-sized
 * view coordinates. cancelPending drops queued states that have not been delivered yet.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.makeup.library.camerakit.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 人脸状态检测
 */
public class FaceStateChecker2 {
    /**
     * Pitch is accepted from -10 to 15 degrees and yaw from -20 to 20, both ends included.
     */
    private static final float PITCH_MIN = -10f;
    private static final float PITCH_MAX = 15f;
    private static final float YAW_MIN = -20f;
    private static final float YAW_MAX = 20f;

    /**
     * Face width as a fraction of preview width. For example, a 540 px face on a 1080 px screen
     * gives 0.5, which is inside the range.
     */
    private static final float MIN_FACE_RATIO = 0.45f;
    private static final float MAX_FACE_RATIO = 0.8f;

    private static final int MSG_NO_FACE = 1;
    private static final int MSG_TOO_CLOSE = 2;
    private static final int MSG_TOO_FAR = 3;
    private static final int MSG_FACE_READY = 4;
    private static final int MSG_NOT_CENTERED = 5;
    private static final int MSG_FACE_READY_STEADY = 6;

    private int previewWidth;
    private int previewHeight;
    private StateListener stateListener;
    private StateHandler stateHandler;

    public FaceStateChecker2(@NonNull Context context) {
        // Read once here, so later size changes are not reflected.
        previewWidth = DisplayUtils.getScreenWidth(context);
        previewHeight = DisplayUtils.getScreenHeight(context);
        // The Handler binds to the looper of the thread that creates the checker, and that is
        // where the listener is called.
        stateHandler = new StateHandler(this);
    }

    public void cancelPending() {
        stateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Null data posts nothing, so the listener keeps its last state. After a valid face, an empty
     * list or a null first rect also posts nothing.
     */
    public void checkFaceState(@Nullable MTFaceData data, @Nullable List<RectF> rectList, boolean checkExpressionNeutral) {
        //状态满足顺序：1.有人脸且姿态正常 2.距离合适 3.人脸居中 4.无夸张表情(可选)
        if (data == null) {
            return;
        }

        // Pose is checked before size, so a turned face reports no face whatever its size.
        if (!hasValidFace(data)) {
            stateHandler.obtainMessage(MSG_NO_FACE)
                        .sendToTarget();
            return;
        }

        if (rectList == null || rectList.size() <= 0) {
            return;
        }
        RectF mainRect = rectList.get(0);
        if (mainRect == null) {
            return;
        }
        // Example on a 1080 px wide screen: a 400 px face gives about 0.37, which is too far, and
        // a 900 px face gives about 0.83, which is too close.
        float ratio = mainRect.width() * 1.0f / previewWidth;
        if (ratio < MIN_FACE_RATIO) {
            stateHandler.obtainMessage(MSG_TOO_FAR)
                        .sendToTarget();
        } else if (ratio > MAX_FACE_RATIO) {
            stateHandler.obtainMessage(MSG_TOO_CLOSE)
                        .sendToTarget();
        } else if (isFaceInBounds(rectList)) {
            if (checkExpressionNeutral) {
                // Only face 0 is tested. A non-neutral face still gets MSG_FACE_READY, just
                // without the steady flag.
                if (isExpressionNeutral(data, 0)) {
                    stateHandler.obtainMessage(MSG_FACE_READY_STEADY)
                                .sendToTarget();
                } else {
                    stateHandler.obtainMessage(MSG_FACE_READY)
                                .sendToTarget();
                }
            } else {
                stateHandler.obtainMessage(MSG_FACE_READY)
                            .sendToTarget();
            }
        } else {
            stateHandler.obtainMessage(MSG_NOT_CENTERED)
                        .sendToTarget();
        }
    }

    private boolean hasValidFace(MTFaceData data) {
        if (data == null) {
            return false;
        }
        if (data.getFaceCounts() <= 0) {
            return false;
        }

        // The pose check reads getFaceFeautures, while the expression check reads
        // getFaceFeaturesOriginal.
        MTFaceFeature feature = data.getFaceFeautures()
                                    .get(0);
        // Written as negated out-of-range tests, so a value exactly at a limit passes.
        boolean validPitch = !(feature.pitchAngle < PITCH_MIN || feature.pitchAngle > PITCH_MAX);
        boolean validYaw = !(feature.yawAngle < YAW_MIN || feature.yawAngle > YAW_MAX);
        return validPitch && validYaw;
    }

    private boolean isExpressionNeutral(@NonNull MTFaceData data, int index) {
        if (data.getFaceCounts() <= 0) {
            return false;
        }
        if (index >= data.getFaceCounts()) {
            return false;
        }
        List<MTFaceFeature> features = data.getFaceFeaturesOriginal();
        MTFaceFeature feature = features.get(index);
        if (feature == null) {
            return false;
        }
        // Each ratio compares a vertical span with a horizontal span taken from fixed landmark
        // indices, with Math.abs removing the sign. Both ratios must be under 0.25; for example,
        // 10 over 50 gives 0.2 and passes.
        float mouthHeight = feature.facePoints[57].y - feature.facePoints[53].y;
        float mouthWidth = feature.facePoints[55].x - feature.facePoints[51].x;
        float eyeBrowHeight1 = feature.facePoints[67].y - feature.facePoints[63].y;
        float eyeBrowHeight2 = feature.facePoints[65].x - feature.facePoints[61].x;
        float mouthRatio = Math.abs(mouthHeight / mouthWidth);
        float eyeBrowRatio = Math.abs(eyeBrowHeight1 / eyeBrowHeight2);
        return mouthRatio < 0.25f && eyeBrowRatio < 0.25f;
    }

    private boolean isFaceInBounds(List<RectF> rectList) {
        if (rectList == null || rectList.isEmpty()) {
            return false;
        }
        RectF mainRect = rectList.get(0);
        // Strict comparisons: a rect touching or crossing any screen edge counts as not centered.
        return mainRect.left > 0 && mainRect.right < previewWidth && mainRect.top > 0
                && mainRect.bottom < previewHeight;
    }

    private void notifyState(boolean passed, Boolean tooClose, Boolean notDetected, Boolean expressionNeutral) {
        if (stateListener != null) {
            stateListener.onStateChanged(passed, tooClose, notDetected, expressionNeutral);
        }
    }

    /**
     * Listen to the current face state.
     */
    public interface StateListener {
        /**
         * The state of FaceStateChecker has changed!
         *
         * @param passed            {@code true} stands for all conditions are satisfied.
         * @param tooCloseOrNoFace  {@code null} when all conditions are satisfied, {@code false}
         *                          when there is no valid face or the face is not centered,
         *                          {@code true} when the face distance is not suitable.
         * @param notDetected       {@code true} when the face is too close, {@code false} when it
         *                          is too far, otherwise {@code null}.
         * @param expressionNeutral {@code true} when the expression is neutral, otherwise
         *                          {@code null}.
         */
        @MainThread
        void onStateChanged(boolean passed, @Nullable Boolean tooCloseOrNoFace,
                @Nullable Boolean notDetected, @Nullable Boolean expressionNeutral);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * A static class holding a weak reference, so queued messages do not keep the checker alive.
     * Once the checker is collected, messages are dropped.
     */
    private static class StateHandler extends Handler {
        private WeakReference<FaceStateChecker2> checkerRef;

        private StateHandler(FaceStateChecker2 checker) {
            checkerRef = new WeakReference<>(checker);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FaceStateChecker2 checker = checkerRef.get();
            if (checker == null) {
                return;
            }

            // No face and not centered both send (false, false, null, null). Too close sends
            // (false, true, true, null), too far sends (false, true, false, null), ready sends
            // (true, null, null, null), and ready with a neutral expression sends (true, null,
            // null, true).
            switch (msg.what) {
                case MSG_NO_FACE:
                case MSG_NOT_CENTERED:
                    checker.notifyState(false, false, null, null);
                    break;
                case MSG_TOO_CLOSE:
                    checker.notifyState(false, true, true, null);
                    break;
                case MSG_TOO_FAR:
                    checker.notifyState(false, true, false, null);
                    break;
                case MSG_FACE_READY:
                    checker.notifyState(true, null, null, null);
                    break;
                case MSG_FACE_READY_STEADY:
                    checker.notifyState(true, null, null, true);
                    break;
                default:
                    break;
            }
        }
    }
}
