/*
 * Point-path layer for the black-eye defect, using PointPathLayer's defaults unchanged.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class BlackEyeLayer extends PointPathLayer {

    public BlackEyeLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

}
