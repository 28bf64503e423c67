/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTPoreSeg {
    public int pore_count;
    public float pore_score;
    public float pore_area;
    public float pore_percent;
    public float[] score_datas;
    public ArrayList<ArrayList<PointF>> path_points;
    public ArrayList<ArrayList<PointF>> pore_region;
}
