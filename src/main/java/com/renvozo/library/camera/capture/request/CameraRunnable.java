/*
 * Marker subtype of Runnable that adds no methods, so instances run like any Runnable.
 */
package com.renvozo.library.camera.capture.request;

public interface CameraRunnable extends Runnable {
}
