/*
 * Rectangle layer for nevus marks, keeping RectLayer's built-in default stroke color.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class NevusLayer extends RectLayer {

    public NevusLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

}
