/*
 * One callback passing a RectF and two Rects, each Rect preceded by a flag; both an Event and a
 * Base node.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.node.listener.types.Event;

public abstract interface RectChangeListener extends Event, Base {

    void onRectsChanged(RectF paramRectF1, boolean paramBoolean1, Rect paramRect1, boolean paramBoolean2, Rect paramRect2);
}
