/*
 * Point-path layer for wrinkles, using PointPathLayer's defaults unchanged.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class WrinkleLayer extends PointPathLayer {

    public WrinkleLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

}
