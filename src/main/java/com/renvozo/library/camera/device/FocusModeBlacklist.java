/*
 * Mirrors FlashModeBlacklist for focus modes. Each method picks the list for the given
 * Camera.Parameters focus mode and returns false if Build.MODEL matches an entry ignoring case,
 * and true otherwise. All eight lists are empty, so both methods return true for any non-null
 * mode. An entry added to a list affects only that mode and that method.
 */
package com.renvozo.library.camera.device;

import android.hardware.Camera;
import android.os.Build;

public class FocusModeBlacklist {

    /**
     * Empty; a model added here would make isFocusModeBlocked return false only for
     * FOCUS_MODE_AUTO.
     */
    private static final String[] autoFocusDevices = {

    };

    private static final String[] continuousPictureDevices = {

    };

    private static final String[] continuousVideoDevices = {

    };

    private static final String[] fixedFocusDevices = {

    };

    /**
     * The Extra lists are read only by isFocusModeBlockedExtra, never by isFocusModeBlocked.
     */
    private static final String[] autoFocusDevicesExtra = {};

    private static final String[] continuousPictureDevicesExtra = {};

    private static final String[] continuousVideoDevicesExtra = {};

    private static final String[] fixedFocusDevicesExtra = {};

    /**
     * @return false 表示当前机型在该对焦模式的名单中
     */
    public static boolean isFocusModeBlocked(String focusMode) {
        // Modes other than the four handled, such as macro or infinity, go to default and yield
        // true. A null argument throws NullPointerException from the string switch.
        switch (focusMode) {
            case Camera.Parameters.FOCUS_MODE_AUTO:
                for (String dev : autoFocusDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                for (String dev : continuousPictureDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                for (String dev : continuousVideoDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FOCUS_MODE_FIXED:
                for (String dev : fixedFocusDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }

        // With every list empty, each non-null call ends here.
        return true;
    }

    /**
     * @return false 表示当前机型在该对焦模式的名单中
     */
    public static boolean isFocusModeBlockedExtra(String focusMode) {
        // Same dispatch as isFocusModeBlocked, but over the Extra lists.
        switch (focusMode) {
            case Camera.Parameters.FOCUS_MODE_AUTO:
                for (String dev : autoFocusDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                for (String dev : continuousPictureDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                for (String dev : continuousVideoDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FOCUS_MODE_FIXED:
                for (String dev : fixedFocusDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }
}
