/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTCrowFeet {
    public boolean crowfeet_left;
    public boolean crowfeet_right;
    public float left_area_percent;
    public float right_area_percent;
    public ArrayList<ArrayList<PointF>> left_path_points;
    public ArrayList<ArrayList<PointF>> right_path_points;
}
