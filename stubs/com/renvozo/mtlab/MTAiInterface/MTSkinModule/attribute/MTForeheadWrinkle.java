/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTForeheadWrinkle {
    public boolean forehead_wrinkle;
    public float wrinkle_area_percent;
    public ArrayList<ArrayList<PointF>> path_points;
}
