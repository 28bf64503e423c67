/*
 * Turns skin analysis results into org.json structures. Point paths, rectangles and points become
 * arrays, and flaw and dark-circle results become trouble lists of type codes with counts or
 * degrees. Each coordinate is rounded by formatting it with at most six fraction digits and
 * parsing it back to a Float, so 0.12345678 is stored as 0.123457. The private helpers rectsToJson
 * and troubleItemJson are used only by the two flaw builders.
 */
package com.renvozo.my.skinsdk.report.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 皮肤检测的相关json格式
 */
public final class SkinJsonBuilder {

    /**
     * 将path点列表转为json数组
     */
    public static JSONArray pointPathsToJson(@NonNull ArrayList<ArrayList<PointF>> points) throws JSONException {
        JSONArray pathArray = new JSONArray();
        // The US locale fixes the decimal point, and turning off grouping avoids output like
        // 1,234.5. Float.valueOf could parse neither a different decimal mark nor a group
        // separator.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US); // 精度问题，保留6位小数
        nf.setMaximumFractionDigits(6);
        nf.setGroupingUsed(false);

        // Output shape is one array per path, each holding {"x":..,"y":..} objects in path order.
        for (ArrayList<PointF> pathList : points) {
            JSONArray path = new JSONArray();

            for (PointF p : pathList) {
                JSONObject point = new JSONObject();
                String x = nf.format(p.x);
                String y = nf.format(p.y);
                point.put("x", Float.valueOf(x));
                point.put("y", Float.valueOf(y));
                path.put(point);
            }
            pathArray.put(path);
        }

        return pathArray;
    }

    private static JSONArray rectsToJson(@NonNull List<RectF> rects) throws JSONException {
        JSONArray rectArray = new JSONArray();
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US); // 精度问题，保留6位小数
        nf.setMaximumFractionDigits(6);
        nf.setGroupingUsed(false);

        // Each rectangle becomes one object with left, top, right and bottom keys.
        for (RectF rect : rects) {
            JSONObject rectJson = new JSONObject();
            String left = nf.format(rect.left);
            String top = nf.format(rect.top);
            String right = nf.format(rect.right);
            String bottom = nf.format(rect.bottom);
            rectJson.put("left", Float.valueOf(left));
            rectJson.put("top", Float.valueOf(top));
            rectJson.put("right", Float.valueOf(right));
            rectJson.put("bottom", Float.valueOf(bottom));
            rectArray.put(rectJson);
        }

        return rectArray;
    }

    public static JSONArray pointsToJson(PointF[] points) {
        JSONArray array = new JSONArray();
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US); // 精度问题，保留6位小数
        nf.setMaximumFractionDigits(6);
        nf.setGroupingUsed(false);

        // Unlike pointPathsToJson, each point here becomes a bare two-element array [x, y].
        for (PointF point : points) {
            JSONArray pointArray = new JSONArray();
            String x = nf.format(point.x);
            String y = nf.format(point.y);
            pointArray.put(Float.valueOf(x));
            pointArray.put(Float.valueOf(y));
            array.put(pointArray);
        }

        return array;
    }

    private static JSONObject troubleItemJson(int type, int quantity, List<RectF> rects) throws JSONException {
        JSONObject item = new JSONObject();

        item.put("type", type);
        item.put("quantity", quantity);
        // position is left out when there are no rectangles, so a zero count carries only type and
        // quantity.
        if (!rects.isEmpty()) {
            item.put("position", rectsToJson(rects));
        }

        return item;
    }

    public static JSONObject pathItemJson(int type, boolean needPosition, ArrayList<ArrayList<PointF>> pointList) throws JSONException {
        JSONObject item = new JSONObject();

        item.put("type", type);
        // detect records needPosition as 1 or 0. position is added only for a non-null, non-empty
        // path list, whatever needPosition says.
        item.put("detect", needPosition ? 1 : 0);
        if (pointList != null && !pointList.isEmpty()) {
            item.put("position", pointPathsToJson(pointList));
        }

        return item;
    }

    public static JSONObject flawToJson(SkinAnalysisComponent.SkinData.Flaw flaw) throws JSONException {
        JSONObject flawJson = new JSONObject();

        JSONArray troubleItems = new JSONArray();

        // Rectangles pair with types by index, so the arrays must be the same length. Otherwise
        // trouble_list stays an empty array.
        if (flaw.skinFlawType != null && flaw.skinFlawRect != null && flaw.skinFlawType.length == flaw.skinFlawRect.length) {
            List<RectF> MTBlackHeadsRect = new ArrayList();
            int counter = 0;
            for (int i = 0; i < flaw.skinFlawType.length; i++) {
                // Only flaws of input type 2 are counted. For example, types [2,5,2] give quantity
                // 2 with the first and third rectangles, reported under type 2.
                if (flaw.skinFlawType[i] == 2) {
                    counter++;
                    MTBlackHeadsRect.add(flaw.skinFlawRect[i]);
                }
            }

            troubleItems.put(troubleItemJson(2, counter, MTBlackHeadsRect));
        }

        flawJson.put("trouble_list", troubleItems);

        return flawJson;
    }

    public static JSONObject pandaEyeToJson(SkinAnalysisComponent.SkinData.PandaEye eye) throws JSONException {
        JSONObject root = new JSONObject();

        ArrayList<ArrayList<PointF>> faceRects = new ArrayList<>();
        ArrayList<ArrayList<PointF>> path = eye.left_path_points;
        // A null path list leaves out that side's position key.
        if (path != null) {
            faceRects.addAll(path);
            JSONArray jsonFacePath = pointPathsToJson(eye.left_path_points);
            root.put("left_position", jsonFacePath);
        }

        path = eye.right_path_points;
        if (path != null) {
            faceRects.addAll(path);
            JSONArray jsonFacePath = pointPathsToJson(eye.right_path_points);
            root.put("right_position", jsonFacePath);
        }

        JSONArray troubleItems = new JSONArray();
        // Slots 0, 1 and 2 hold the levels reported as types 1, 2 and 4. Input type 0 fills slot
        // 0, input 2 fills slot 1 and input 1 fills slot 2; other inputs are ignored.
        int[] panda_eye_all_type = new int[]{1, 2, 4};
        int[] panda_eye_all_type_level = new int[]{0, 0, 0};
        if (eye.left_type != null && eye.left_level != null && eye.left_type.length == eye.left_level.length) {
            for (int i = 0; i < eye.left_type.length; i++) {

                // The left eye sets levels directly, so a type repeated in the left arrays keeps
                // its last level.
                if (eye.left_type[i] == 0) {
                    panda_eye_all_type_level[0] = eye.left_level[i];
                } else if (eye.left_type[i] == 1) {
                    panda_eye_all_type_level[2] = eye.left_level[i];
                } else if (eye.left_type[i] == 2) {
                    panda_eye_all_type_level[1] = eye.left_level[i];
                }
            }
        }

        // 左右眼同类型取较大的等级
        if (eye.right_type != null && eye.right_level != null && eye.right_type.length == eye.right_level.length) {
            for (int i = 0; i < eye.right_type.length; i++) {

                if (eye.right_type[i] == 0) {
                    panda_eye_all_type_level[0] = Math.max(panda_eye_all_type_level[0], eye.right_level[i]);
                } else if (eye.right_type[i] == 1) {
                    panda_eye_all_type_level[2] = Math.max(panda_eye_all_type_level[2], eye.right_level[i]);
                } else if (eye.right_type[i] == 2) {
                    panda_eye_all_type_level[1] = Math.max(panda_eye_all_type_level[1], eye.right_level[i]);
                }
            }
        }

        for (int j = 0; j < 3; j++) {
            JSONObject troubleItem = new JSONObject();
            troubleItem.put("type", panda_eye_all_type[j]);
            // Degree is level plus one, so a type missing from both eyes reports degree 1.
            // Example: left types [0,2] with levels [1,0] and right types [0] with levels [2] give
            // slot levels 2, 0, 0, which become degrees 3, 1, 1 for types 1, 2 and 4. All three
            // items are always emitted.
            troubleItem.put("degree", panda_eye_all_type_level[j] + 1);
            troubleItems.put(troubleItem);
        }

        root.put("trouble_list", troubleItems);

        return root;
    }

    public static JSONObject flawTroublesToJson(SkinAnalysisComponent.SkinData.Flaw flaw) throws JSONException {
        JSONObject flawJson = new JSONObject();

        JSONArray troubleItems = new JSONArray();

        if (flaw.skinFlawType != null && flaw.skinFlawRect != null && flaw.skinFlawType.length == flaw.skinFlawRect.length) {
            List<RectF> MTColorAcneRect = new ArrayList();
            List<RectF> MTBlackAcneRect = new ArrayList();
            List<RectF> MTPustuleAcneRect = new ArrayList();
            List<RectF> MTScarAcneRect = new ArrayList();
            int colorAcneCount = 0, blackAcneCount = 0, scarAcneCount = 0, pustuleAcneCount = 0;
            // Input types map to output types as 7 to 1, 6 to 2, 4 to 4 and 5 to 8. Any other
            // input type is skipped.
            for (int i = 0; i < flaw.skinFlawType.length; i++) {
                if (flaw.skinFlawType[i] == 7) {
                    colorAcneCount++;
                    MTColorAcneRect.add(flaw.skinFlawRect[i]);
                } else if (flaw.skinFlawType[i] == 6) {
                    blackAcneCount++;
                    MTBlackAcneRect.add(flaw.skinFlawRect[i]);
                } else if (flaw.skinFlawType[i] == 5) {
                    pustuleAcneCount++;
                    MTPustuleAcneRect.add(flaw.skinFlawRect[i]);
                } else if (flaw.skinFlawType[i] == 4) {
                    scarAcneCount++;
                    MTScarAcneRect.add(flaw.skinFlawRect[i]);
                }
            }

            // All four items are added in type order 1, 2, 4, 8, even when a count is zero. Only
            // items with rectangles carry position.
            troubleItems.put(troubleItemJson(1, colorAcneCount, MTColorAcneRect));
            troubleItems.put(troubleItemJson(2, blackAcneCount, MTBlackAcneRect));
            troubleItems.put(troubleItemJson(4, scarAcneCount, MTScarAcneRect));
            troubleItems.put(troubleItemJson(8, pustuleAcneCount, MTPustuleAcneRect));
        }

        flawJson.put("trouble_list", troubleItems);

        return flawJson;
    }
}
