/*
 * Rectangle layer for acne-mask marks; its default stroke color is read from the acne-mask color
 * resource and can be replaced through setPaintColor.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class AcneMaskLayer extends RectLayer {

    public AcneMaskLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

    @Override
    protected final int getDefaultColor() {
        return container.getContext().getResources().getColor(R.color.skinsdk_color_acnemask);
    }

}
