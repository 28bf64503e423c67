/*
 * Serialises use of one CameraCaptureSession behind a lock so that capture, repeating, stop and
 * close calls from different threads don't overlap. Each request comes from a
 * CaptureRequestBuilder built at call time with the given template. Its capture events are
 * delivered through that builder's callback group on the stored handler. After close the session
 * is null, and every later call returns without doing anything.
 */
package com.renvozo.library.camera.capture.request;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.support.annotation.RequiresApi;

@RequiresApi(21)
public class CaptureSessionWrapper {
    private final Object lock = new Object();
    private Handler handler;
    private CameraCaptureSession session;

    public CaptureSessionWrapper(Handler handler, CameraCaptureSession session) {
        this.handler = handler;
        this.session = session;
    }

    public void stopRepeating() throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                session.stopRepeating();
            }
        }
    }

    public void capture(int template, CaptureRequestBuilder requestBuilder) throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                // The request is built inside the lock, so a CameraAccessException from
                // buildRequest or capture propagates and nothing is submitted.
                CaptureRequest request = requestBuilder.buildRequest(template).build();
                session.capture(request, requestBuilder.getCaptureCallback(), handler);
            }
        }

    }

    public void close() {
        synchronized (lock) {
            if (session != null) {
                session.close();
            }
            // Cleared even when already null, so close can be called repeatedly.
            session = null;
        }
    }

    public void startRepeating(int template, CaptureRequestBuilder requestBuilder) throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                CaptureRequest request = requestBuilder.buildRequest(template).build();
                session.setRepeatingRequest(request, requestBuilder.getCaptureCallback(), handler);
            }
        }
    }
}
