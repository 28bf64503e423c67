/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTBlackHeadDL {
    public int blackheads_count;
    public float blackheads_area_percent;
    public float blackheads_score;
    public ArrayList<ArrayList<PointF>> nose_contour_points;
    public ArrayList<ArrayList<PointF>> path_points;
}
