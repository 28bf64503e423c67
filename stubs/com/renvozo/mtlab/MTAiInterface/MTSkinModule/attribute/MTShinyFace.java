/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

public class MTShinyFace {
    public int shiny_count;
    public float skiny_area_percent;
    public RectF[] shiny_rects;
}
