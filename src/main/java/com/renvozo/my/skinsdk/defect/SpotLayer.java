/*
 * Rectangle layer for spot marks, keeping RectLayer's built-in default stroke color.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class SpotLayer extends RectLayer {

    public SpotLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

}
