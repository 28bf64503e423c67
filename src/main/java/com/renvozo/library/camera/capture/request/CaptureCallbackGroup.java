/*
 * Fans out camera2 capture events to a collection of listeners so that one CaptureCallback can be
 * handed to a session. Four events are forwarded: started, progressed, completed and failed. The
 * other CaptureCallback events are not overridden and reach no listener. Each override first calls
 * the superclass method, then calls every listener in the collection's iteration order with the
 * same arguments.
 */
package com.renvozo.library.camera.capture.request;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.Collection;

/**
 * A CaptureCallback wrapper that distributes events to all contained listeners.
 */
@RequiresApi(21)
public class CaptureCallbackGroup extends CameraCaptureSession.CaptureCallback {
    /**
     * Held by reference, not copied, so listeners added to the collection after construction are
     * also notified. CaptureRequestBuilder depends on this when it adds callbacks to its set
     * later. The collection must be non-null by the first event, or the loops fail.
     */
    private final Collection<CameraCaptureSession.CaptureCallback> callbacks;


    public CaptureCallbackGroup(Collection<CameraCaptureSession.CaptureCallback> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // A listener that throws ends the loop, so listeners after it miss this event; the same
        // holds in each override below.
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureFailed(session, request, failure);
        }
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureProgressed(session, request, partialResult);
        }
    }

    @Override
    public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    }
}
