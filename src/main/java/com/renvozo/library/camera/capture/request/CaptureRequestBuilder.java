/*
 * Builds camera2 capture requests from a chain of builders. The root creates the
 * CaptureRequest.Builder from a CameraDevice, and each child, built over a parent, layers its own
 * settings on top. buildRequest recurses to the root first, then at each level runs
 * applyParameters, the stored key values and the surface targets, so a child's value for a key
 * overrides its parent's.
 */
package com.renvozo.library.camera.capture.request;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RequiresApi(21)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CaptureRequestBuilder {

    private CaptureRequestBuilder parent;
    private List<Surface> surfaces = new ArrayList<>();
    private Set<CameraCaptureSession.CaptureCallback> callbacks  = new HashSet<>();
    /**
     * Wraps the live callbacks set, so callbacks added later through addCaptureCallback are
     * dispatched without rebuilding the group.
     */
    private CaptureCallbackGroup callbackGroup = new CaptureCallbackGroup(callbacks);
    private final List<KeyValueSetting<?>> keyValues = new ArrayList<>();
    private CameraDevice cameraDevice;

    public CaptureRequestBuilder(CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    /**
     * A child builder leaves cameraDevice null, so it relies on a non-null parent; with a null
     * parent, buildRequest would call createCaptureRequest on null.
     */
    public CaptureRequestBuilder(CaptureRequestBuilder captureRequestBuilder) {
        this.parent = captureRequestBuilder;
    }

    public CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return callbackGroup;
    }

    public CaptureRequest.Builder buildRequest(int templateType) throws CameraAccessException {
        CaptureRequest.Builder requestBuilder;
        if (parent != null) {
            requestBuilder = parent.buildRequest(templateType);
            // Links the parent's group into this level's set so events reach every level. Because
            // callbacks is a HashSet, repeated builds add it only once; before the first build,
            // events from this level's callback do not reach the parent.
            addCaptureCallback(parent.getCaptureCallback());
        } else {
            requestBuilder = cameraDevice.createCaptureRequest(templateType);
        }
        applyParameters(requestBuilder);
        // Applied in insertion order after applyParameters, so a key added twice ends with the
        // later value: two withKeyValue calls for one key, with 1 then 2, leave 2.
        for (KeyValueSetting<?> kvs : keyValues) {
            kvs.applyTo(requestBuilder);
        }
        for (Surface surface : surfaces) {
            requestBuilder.addTarget(surface);
        }

        return requestBuilder;
    }

    public <T> CaptureRequestBuilder withKeyValue(CaptureRequest.Key<T> key, T value) {
        keyValues.add(new KeyValueSetting<T>(key, value));
        return this;
    }

    public void addCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Should be overridden by sub classes to set the default values
     * @param requestBuilder The builder to build the request.
     */
    protected void applyParameters(CaptureRequest.Builder requestBuilder) {
    }

    public void addSurface(Surface surface) {
        this.surfaces.add(surface);
    }

    private static class KeyValueSetting<T> {
        private final CaptureRequest.Key<T> key;
        private final T value;

        private KeyValueSetting(CaptureRequest.Key<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public void applyTo(CaptureRequest.Builder requestBuilder) {
            requestBuilder.set(key, value);
        }
    }
}
