/*
 * Base for layers that draw on top of one makeup view; each layer keeps a non-null reference to
 * that view and draws onto the canvas its caller hands in.
 */
package com.renvozo.my.skinsdk.widget.makeuplayer;

import android.graphics.Canvas;

public abstract class MakeupLayer<T extends BeautyMakeupBaseView> {
    protected T container;

    public MakeupLayer(T container) {
        if (container == null) {
            throw new NullPointerException("It's illegal to pass a null Container instance to "
                    + getClass().getSimpleName() + ".");
        }
        this.container = container;
    }

    public abstract void draw(Canvas canvas);
}
