/*
 * Checks, per flash mode, whether Build.MODEL appears in that mode's list, ignoring case, and
 * returns false on a match and true otherwise. The four primary lists contain the same 23 models,
 * so a listed device gets false for on, auto, torch and off alike. All four Extra lists are empty,
 * so isFlashModeBlockedExtra returns true for every non-null mode. Only the model is compared,
 * without the manufacturer prefix DeviceModelBlacklist uses.
 */
package com.renvozo.library.camera.device;

import android.hardware.Camera;
import android.os.Build;

public class FlashModeBlacklist {

    /**
     * Entries are compared with Build.MODEL alone, so they hold model strings as the device
     * reports them, which for some devices already include the brand, as in vivo Y22iL.
     */
    private static final String[] autoFlashDevices = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] onFlashDevices = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] offFlashDevices = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    private static final String[] torchFlashDevices = {
            "A1601",
            "GT-I9500",
            "OPPO R9 Plusm A",
            "OPPO A59m",
            "OPPO R11",
            "OPPO R11s",
            "m2 note",
            "Letv X500",
            "vivo Y66",
            "vivo Y55",
            "vivo X5L",
            "vivo V3Max A",
            "Redmi Note2",
            "ASUS_T00F",
            "vivo Y22iL",
            "X9009",
            "TAG-TL00",
            "F100",
            "OPPO R9s",
            "PRO 7-S",
            "OPPO A57",
            "m1 metal",
            "OPPO R9tm",
    };

    /**
     * Empty, so the auto branch of isFlashModeBlockedExtra never matches and falls through to
     * true.
     */
    private static final String[] autoFlashDevicesExtra = {
    };

    private static final String[] onFlashDevicesExtra = {
    };

    private static final String[] offFlashDevicesExtra = {
    };

    private static final String[] torchFlashDevicesExtra = {
    };

    /**
     * @return false 表示当前机型在该闪光灯模式的名单中
     */
    public static boolean isFlashModeBlocked(String flashMode) {
        // The string switch compares the mode with the Camera.Parameters constants by equals, so
        // it must match exactly. A null mode throws NullPointerException, and any other value,
        // such as red-eye, reaches default and returns true.
        switch (flashMode) {
            case Camera.Parameters.FLASH_MODE_ON:
                for (String dev : onFlashDevices) {
                    // Case-insensitive: a model reported as "oppo r11" matches the entry "OPPO
                    // R11", and the method returns false.
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                for (String dev : autoFlashDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FLASH_MODE_TORCH:
                for (String dev : torchFlashDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                for (String dev : offFlashDevices) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }

        // Reached when the mode is not one of the four handled or the model is absent from that
        // mode's list.
        return true;
    }

    /**
     * @return false 表示当前机型在该闪光灯模式的名单中
     */
    public static boolean isFlashModeBlockedExtra(String flashMode) {
        // Same dispatch as isFlashModeBlocked but over the Extra lists. Since every Extra list is
        // empty, each handled mode finds no match.
        switch (flashMode) {
            case Camera.Parameters.FLASH_MODE_ON:
                for (String dev : onFlashDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                for (String dev : autoFlashDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FLASH_MODE_TORCH:
                for (String dev : torchFlashDevicesExtra) {
                    if (dev.equalsIgnoreCase(Build.MODEL)) {
                        return false;
                    }
                }
                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                for (String dev : offFlashDevicesExtra) {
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
