package com.renvozo.library.camera.exposure;

import android.graphics.Rect;

import com.renvozo.library.camera.node.PlainNode;

/**
 * Controller for focus and metering.
 */
public interface FocusController extends PlainNode {

    /**
     * Focus at (x, y) and metering.
     *
     * @param areaX      the x coordinate on screen.
     * @param areaY      the y coordinate on screen.
     * @param rect       the view rect on screen.
     * @param expectSize the width of the area.
     * @param height     the height of the area.
     * @param autoFocus  Focus or not.
     * @param metring    Metering or not.
     */
    void focusAtFaces(int areaX, int areaY, Rect rect, int expectSize, int height, boolean autoFocus, boolean metring);

    /**
     * Metering at (x, y).
     *
     * @param x           the x coordinate on screen.
     * @param y           the y coordinate on screen.
     * @param rect        the view rect on screen.
     * @param expectSize  the width of the area.
     * @param height      the height of the area.
     * @param metringOnly when true, no metering area is computed.
     */
    void focusAt(int x, int y, Rect rect, int expectSize, int height, boolean metringOnly);

    /**
     * Lock or unlock auto exposure.
     *
     * @param lock Lock exposure or not.
     */
    void lockExposure(boolean lock);

    /**
     * Sets the auto focus callback.
     *
     * @param callback the callback for focus action.
     */
    void setAutoFocusCallback(FeatureController callback);
}
