/*
 * Rectangle layer for cyst marks; its default stroke color comes from the cyst color resource
 * unless setPaintColor overrides it.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class CystLayer extends RectLayer {

    public CystLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

    @Override
    protected final int getDefaultColor() {
        return container.getContext().getResources().getColor(R.color.skinsdk_color_cyst);
    }

}
