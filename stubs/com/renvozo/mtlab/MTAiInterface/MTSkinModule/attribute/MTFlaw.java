/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

public class MTFlaw {
    public int skinFlawCount;
    public int[] skinFlawType;
    public RectF[] skinFlawRect;
}
