/*
 * Rectangle layer for acne marks; its default stroke color comes from the acne color resource
 * unless setPaintColor replaces it.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class AcneLayer extends RectLayer {

    public AcneLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

    @Override
    protected final int getDefaultColor() {
        return container.getContext().getResources().getColor(R.color.skinsdk_color_acne);
    }

}
