/*
 * Maps the numeric code of an incoming message to the MessageHandler class that processes it, and
 * builds a new handler instance on request. A caller looks up the entry with fromCode and then
 * calls createHandler. Either step can return null, for an unknown code or for a class that cannot
 * be instantiated, so both results need checking.
 */
package com.renvozo.seine.command;

import android.support.annotation.Nullable;

import com.renvozo.seine.response.AckHandler;
import com.renvozo.seine.response.ChargingHandler;
import com.renvozo.seine.response.ElectricityHandler;
import com.renvozo.seine.response.MessageHandler;
import com.renvozo.seine.response.NormalBitmapHandler;
import com.renvozo.seine.response.OtaCheckHandler;
import com.renvozo.seine.response.OtaProgressHandler;
import com.renvozo.seine.response.OtaUpgradeHandler;
import com.renvozo.seine.response.OtaVersionHandler;
import com.renvozo.seine.response.PolBitmapHandler;
import com.renvozo.seine.response.PowerButtonHandler;
import com.renvozo.seine.response.PressDurationHandler;
import com.renvozo.seine.response.SeineNameHandler;
import com.renvozo.seine.response.ShutdownHandler;
import com.renvozo.seine.response.StickFaceHandler;
import com.renvozo.seine.response.UvBitmapHandler;
import com.renvozo.seine.response.VersionNameHandler;
import com.renvozo.seine.response.WaterOilStateHandler;
import com.renvozo.seine.response.WaterOilValueHandler;
import com.renvozo.seine.response.WhiteBitmapHandler;

public enum MessageRouter {
    // Message code and the handler class instantiated for it
    STICK_FACE(0, StickFaceHandler.class),
    WATER(1, WaterOilValueHandler.class),
    ELECTRICITY(2, ElectricityHandler.class),
    VERSION(3, VersionNameHandler.class),
    CAMERA(4, NormalBitmapHandler.class),
    CAMERA_WHITE(5, WhiteBitmapHandler.class),
    CAMERA_POL(6, PolBitmapHandler.class),
    CAMERA_UV(7, UvBitmapHandler.class),
    CHARGING(9, ChargingHandler.class),
    SHUT_DOWN(10, ShutdownHandler.class),

    NAME(11, SeineNameHandler.class),
    WATER_STATE(13, WaterOilStateHandler.class),
    UPGRADE(33, OtaUpgradeHandler.class),
    UPGRADE_VERSION(32, OtaVersionHandler.class),
    UPGRADE_PROGRESS(35, OtaProgressHandler.class),
    UPGRADE_CHECK(36, OtaCheckHandler.class),
    UPGRADE_POWER_WARN(34, AckHandler.class),
    PREVIEW(8, PowerButtonHandler.class),
    POWER_KEY(37, PressDurationHandler.class),
    ;

    /**
     * No two entries share a code, so declaration order does not affect lookup. The codes 12 and
     * 14 to 31, and any value below 0 or above 37, have no entry.
     */
    public int code;

    private Class<? extends MessageHandler> handlerClass;

    MessageRouter(int code, Class<? extends MessageHandler> handlerClass) {
        this.code = code;
        this.handlerClass = handlerClass;
    }

    /**
     * Scans every entry in turn and returns null instead of throwing for a code with no entry:
     * fromCode(12) gives null, while fromCode(8) gives PREVIEW.
     */
    public static MessageRouter fromCode(int code) {
        for (MessageRouter router : values()) {
            if (router.code == code) {
                return router;
            }
        }
        return null;
    }

    @Nullable
    public MessageHandler createHandler() {
        if (handlerClass != null) {
            try {
                return handlerClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
