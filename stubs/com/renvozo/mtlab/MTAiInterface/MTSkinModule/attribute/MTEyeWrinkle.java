/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTEyeWrinkle {
    public boolean wrinkle_left;
    public boolean wrinkle_right;
    public boolean fineline_left;
    public boolean fineline_right;
    public float left_area_percent;
    public float right_area_percent;
    public ArrayList<ArrayList<PointF>> left_path_points;
    public ArrayList<ArrayList<PointF>> right_path_points;
}
