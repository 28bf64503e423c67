/*
 * Stand-in for the native AI engine (face and skin analysis), which can't be had. Only the skin module
 * (SKIN_MODULE) is here. It splits the picture into a grid of cells and compares each cell's brightness with
 * the picture's mean: clearly darker cells are blackheads, slightly darker ones pores (each reported as a
 * closed path around the cell, in picture pixels); the mean brightness and the red-green balance give the
 * skin tone. The face module (FACE_MODULE) takes the pixels that stand out from the picture's border colour as
 * the face: their bounding box, as fractions of the picture, with its corners and centre as points; none when
 * too few pixels stand out.
 */
package com.renvozo.mtlab.MTAiInterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHeadDL;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPore;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPoreSeg;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinTone;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeituAiEngine {
    public static final int FACE_MODULE = 0;
    public static final int SKIN_MODULE = 4;
    private static final int GRID = 24;

    private final Map<Integer, Object> modules = new HashMap<>();

    public MeituAiEngine(Context context, int mode) {
    }

    public int registerModule(int type, Object option) {
        modules.put(type, option);
        return 0;
    }

    public void unregisterModule(int type) {
        modules.remove(type);
    }

    public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption enableOption, int orientation) {
        return run(frame, enableOption);
    }

    public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption enableOption) {
        if (frame == null || frame.colorImage == null) {
            return null;
        }
        MTAiEngineResult result = new MTAiEngineResult();
        if (enableOption.skinOption != null && modules.containsKey(SKIN_MODULE)) {
            result.skinResult = new MTSkinResult();
            result.skinResult.skin = analyseSkin(frame.colorImage.getBitmap(), enableOption.skinOption.option);
        }
        if (enableOption.faceOption != null && modules.containsKey(FACE_MODULE)) {
            result.faceResult = detectFaces(frame.colorImage);
        }
        return result;
    }

    private static MTSkin analyseSkin(Bitmap bitmap, long option) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cell = Math.max(1, Math.max(w, h) / GRID);
        int cols = (w + cell - 1) / cell;
        int rows = (h + cell - 1) / cell;
        float[][] luma = new float[rows][cols];
        double sum = 0;
        long red = 0;
        long green = 0;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                double cellSum = 0;
                int n = 0;
                for (int y = r * cell; y < Math.min(h, (r + 1) * cell); y++) {
                    for (int x = c * cell; x < Math.min(w, (c + 1) * cell); x++) {
                        int p = pixels[y * w + x];
                        cellSum += 0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p);
                        red += Color.red(p);
                        green += Color.green(p);
                        n++;
                    }
                }
                luma[r][c] = (float) (cellSum / n);
                sum += cellSum;
            }
        }
        float mean = (float) (sum / (w * h));

        MTSkin skin = new MTSkin();
        ArrayList<ArrayList<PointF>> blackPaths = new ArrayList<>();
        ArrayList<ArrayList<PointF>> porePaths = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (luma[r][c] < mean * 0.6f) {
                    blackPaths.add(square(c * cell, r * cell, Math.min(w, (c + 1) * cell), Math.min(h, (r + 1) * cell)));
                } else if (luma[r][c] < mean * 0.85f) {
                    porePaths.add(square(c * cell, r * cell, Math.min(w, (c + 1) * cell), Math.min(h, (r + 1) * cell)));
                }
            }
        }
        float cells = rows * cols;
        if ((option & MTSkinOption.MT_SKIN_ENABLE_BLACK_HEAD) != 0) {
            skin.blackHeadDL = new MTBlackHeadDL();
            skin.blackHeadDL.blackheads_count = blackPaths.size();
            skin.blackHeadDL.blackheads_area_percent = blackPaths.size() * 100f / cells;
            skin.blackHeadDL.blackheads_score = 100f - skin.blackHeadDL.blackheads_area_percent;
            skin.blackHeadDL.path_points = blackPaths;
        }
        if ((option & MTSkinOption.MT_SKIN_ENABLE_PORE) != 0) {
            skin.pore = new MTPore();
            skin.poreSeg = new MTPoreSeg();
            skin.poreSeg.pore_count = porePaths.size();
            skin.poreSeg.pore_percent = porePaths.size() * 100f / cells;
            skin.poreSeg.pore_area = porePaths.size() * (float) cell * cell;
            skin.poreSeg.pore_score = 100f - skin.poreSeg.pore_percent;
            skin.poreSeg.path_points = porePaths;
        }
        if ((option & MTSkinOption.MT_SKIN_ENABLE_SKIN_TONE) != 0) {
            skin.skinTone = new MTSkinTone();
            skin.skinTone.skinBrightLvl = Math.min(5, 1 + (int) (mean / 51.2f));
            skin.skinTone.skinHueDelta = (int) ((red - green) / ((long) w * h));
            skin.skinTone.skinTone24 = Math.min(23, (int) (mean * 24 / 256));
        }
        return skin;
    }

    private static MTFaceResult detectFaces(MTAiEngineImage image) {
        Bitmap bitmap = image.getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int p = pixels[y * w + x];
                    r += Color.red(p);
                    g += Color.green(p);
                    b += Color.blue(p);
                    n++;
                }
            }
        }
        int left = w, top = h, right = -1, bottom = -1, count = 0;
        long light = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                int d = Math.abs(Color.red(p) - (int) (r / n)) + Math.abs(Color.green(p) - (int) (g / n)) + Math.abs(Color.blue(p) - (int) (b / n));
                if (d > 96) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                    light += (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
                    count++;
                }
            }
        }
        MTFaceResult result = new MTFaceResult();
        result.size = new MTAiEngineSize(w, h);
        result.orientation = image.getOrientation();
        if (count * 50 < w * h) {
            result.faces = new MTFace[0];
            return result;
        }
        MTFace face = new MTFace();
        face.faceBounds = new RectF(left / (float) w, top / (float) h, right / (float) w, bottom / (float) h);
        RectF f = face.faceBounds;
        face.facePoints = new PointF[]{new PointF(f.left, f.top), new PointF(f.right, f.top),
                new PointF(f.right, f.bottom), new PointF(f.left, f.bottom), new PointF(f.centerX(), f.centerY())};
        face.visibility = new float[]{1f, 1f, 1f, 1f, 1f};
        face.faceLight = (int) (light / count);
        result.faces = new MTFace[]{face};
        return result;
    }

    private static ArrayList<PointF> square(int left, int top, int right, int bottom) {
        ArrayList<PointF> path = new ArrayList<>(4);
        path.add(new PointF(left, top));
        path.add(new PointF(right, top));
        path.add(new PointF(right, bottom));
        path.add(new PointF(left, bottom));
        return path;
    }
}
