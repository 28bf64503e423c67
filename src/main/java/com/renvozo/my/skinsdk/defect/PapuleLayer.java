/*
 * Rectangle layer for papule marks; its default stroke color comes from the papule color resource
 * and can be replaced through setPaintColor.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class PapuleLayer extends RectLayer {

    public PapuleLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

    @Override
    protected final int getDefaultColor() {
        return container.getContext().getResources().getColor(R.color.skinsdk_color_papule);
    }

}
