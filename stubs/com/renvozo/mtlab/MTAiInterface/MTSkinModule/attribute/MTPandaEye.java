/* Stand-in for the AI engine's native skin module: the dark-circle attribute, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;
import java.util.ArrayList;

public class MTPandaEye {
    public enum MTPandaEyeLevel { MTPandaEyeLevelNone, MTPandaEyeLevelMild, MTPandaEyeLevelModerate, MTPandaEyeSerious }

    public enum MTPandaEyeType { MTEyeNone, MTEyeShadow, MTEyePigment, MTEyeNoneShadow }

    public boolean left_panda_eye;
    public boolean right_panda_eye;
    public MTPandaEyeType[] left_type;
    public MTPandaEyeType[] right_type;
    public MTPandaEyeLevel[] left_level;
    public MTPandaEyeLevel[] right_level;
    public ArrayList<ArrayList<PointF>> left_path_points;
    public ArrayList<ArrayList<PointF>> right_path_points;
}
