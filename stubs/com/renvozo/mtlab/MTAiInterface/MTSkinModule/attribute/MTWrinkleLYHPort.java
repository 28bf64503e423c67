/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTWrinkleLYHPort {
    public ArrayList<ArrayList<PointF>> wrinkle_path_points;
    public ArrayList<ArrayList<PointF>> fineline_path_points;
    public float score;
    public float[] score_datas;
}
