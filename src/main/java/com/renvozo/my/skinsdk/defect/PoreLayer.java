/*
 * Point-path layer for the pore defect, using PointPathLayer's defaults unchanged.
 */
package com.renvozo.my.skinsdk.defect;

import com.renvozo.my.skinsdk.widget.BeautyMakeupView;

public class PoreLayer extends PointPathLayer {

    public PoreLayer(BeautyMakeupView viewContainer) {
        super(viewContainer);
    }

}
