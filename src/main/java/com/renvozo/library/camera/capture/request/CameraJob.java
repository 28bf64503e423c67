/*
 * Marker subtype of CameraRunnable that adds no members of its own.
 */
package com.renvozo.library.camera.capture.request;

public interface CameraJob extends CameraRunnable {
}
