/*
 * Maps an EGL error code to its constant's name for log and exception messages; a code not in the
 * switch falls through to a hex string.
 */
package com.renvozo.mtplayer.util;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

/**
 * Names of EGL error codes, for messages.
 */
public final class EglErrors {

    public static String getErrorString(int error) {
        switch (error) {
            case EGL10.EGL_SUCCESS: return "EGL_SUCCESS";
            case EGL10.EGL_NOT_INITIALIZED: return "EGL_NOT_INITIALIZED";
            case EGL10.EGL_BAD_ACCESS: return "EGL_BAD_ACCESS";
            case EGL10.EGL_BAD_ALLOC: return "EGL_BAD_ALLOC";
            case EGL10.EGL_BAD_ATTRIBUTE: return "EGL_BAD_ATTRIBUTE";
            case EGL10.EGL_BAD_CONFIG: return "EGL_BAD_CONFIG";
            case EGL10.EGL_BAD_CONTEXT: return "EGL_BAD_CONTEXT";
            case EGL10.EGL_BAD_CURRENT_SURFACE: return "EGL_BAD_CURRENT_SURFACE";
            case EGL10.EGL_BAD_DISPLAY: return "EGL_BAD_DISPLAY";
            case EGL10.EGL_BAD_MATCH: return "EGL_BAD_MATCH";
            case EGL10.EGL_BAD_NATIVE_PIXMAP: return "EGL_BAD_NATIVE_PIXMAP";
            case EGL10.EGL_BAD_NATIVE_WINDOW: return "EGL_BAD_NATIVE_WINDOW";
            case EGL10.EGL_BAD_PARAMETER: return "EGL_BAD_PARAMETER";
            case EGL10.EGL_BAD_SURFACE: return "EGL_BAD_SURFACE";
            // EGL_CONTEXT_LOST comes from EGL11 because EGL10 does not define it; it is named the
            // same way as the rest.
            case EGL11.EGL_CONTEXT_LOST: return "EGL_CONTEXT_LOST";
            // Unknown codes keep their raw value in hex without leading zeros, e.g. 255 gives
            // "0xff".
            default: return "0x" + Integer.toHexString(error);
        }
    }
}
