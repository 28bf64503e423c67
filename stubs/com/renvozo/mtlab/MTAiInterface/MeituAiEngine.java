/*
 * Stand-in for the native AI engine (face and skin analysis), which can't be had. Only the skin module
 * (SKIN_MODULE) is here. It splits the picture into a grid of cells and compares each cell's brightness with
 * the picture's mean: clearly darker cells are blackheads, slightly darker ones pores (each reported as a
 * closed path around the cell, in picture pixels); the mean brightness and the red-green balance give the
 * skin tone. The face module (FACE_MODULE) takes the pixels that stand out from the picture's border colour as
 * the face: their bounding box, as fractions of the picture, with points in rows over it (each visible when
 * its pixel stands out too) and each eye closed unless the box's upper half holds far darker pixels on its
 * side; no faces (null) when too few pixels stand out. The skin-micro module (SKIN_MICRO_MODULE) reads the
 * skin detector's close-up photos: clarity, pores, blackheads, shine, evenness, redness and the detector's
 * water and oil readings.
 */
package com.renvozo.mtlab.MTAiInterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicro;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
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
    public static final int SKIN_MICRO_MODULE = 20;
    private static final int GRID = 24;
    private static final int FACE_POINTS = 106;
    private static final int POINT_COLUMNS = 11;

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
        if (enableOption.skinMicroOption != null && modules.containsKey(SKIN_MICRO_MODULE)) {
            result.skinMicroResult = new MTSkinMicroResult();
            result.skinMicroResult.skinMicro = analyseSkinMicro(frame, enableOption.skinMicroOption);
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

    /**
     * Skin-micro: the white-light photo's clarity (mean step between neighbouring pixels, 32 levels
     * counting as fully clear), pores and blackheads (pixels slightly or clearly darker than the
     * mean), shine (clearly brighter) and evenness; water and oil from the detector's readings (of
     * 1000); redness and brownness from the polarised photo (the white one when there is none).
     */
    private static MTSkinMicro analyseSkinMicro(MTAiEngineFrame frame, MTSkinMicroOption option) {
        Bitmap white = frame.colorImage.getBitmap();
        int w = white.getWidth();
        int h = white.getHeight();
        int n = w * h;
        int[] pixels = new int[n];
        white.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] luma = new float[n];
        double sum = 0;
        double steps = 0;
        for (int i = 0; i < n; i++) {
            int p = pixels[i];
            luma[i] = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            sum += luma[i];
            if (i % w != 0) {
                steps += Math.abs(luma[i] - luma[i - 1]);
            }
        }
        float mean = (float) (sum / n);
        MTSkinMicro micro = new MTSkinMicro();
        micro.isDefinition = Math.min(1f, (float) (steps / Math.max(1, n - h)) / 32f) >= option.definition_threshold;
        byte[] poreMask = new byte[n];
        byte[] oilMask = new byte[n];
        int[] blackHeads = new int[n];
        int pores = 0;
        int blacks = 0;
        double spread = 0;
        for (int i = 0; i < n; i++) {
            if (luma[i] < mean * 0.6f) {
                blacks++;
                blackHeads[i] = pixels[i];
            } else if (luma[i] < mean * 0.85f) {
                pores++;
                poreMask[i] = (byte) 255;
            } else if (luma[i] > mean * 1.3f) {
                oilMask[i] = (byte) 255;
            }
            spread += Math.abs(luma[i] - mean);
        }
        micro.poreScore = 100f - pores * 100f / n;
        micro.poreRank = Math.min(5, 1 + (int) ((100f - micro.poreScore) / 20f));
        micro.blackHeadScore = 100f - blacks * 100f / n;
        micro.skinCellScore = Math.max(0f, 100f - (float) (spread / n) * 100f / 128f);
        micro.waterOilWaterScore = meanOf(option.water_data) / 10f;
        micro.oilScore = meanOf(option.vol_data) / 10f;
        micro.poreMask = MTAiEngineImage.createImageFromAlphaBytes(w, h, poreMask);
        micro.oilMask = MTAiEngineImage.createImageFromAlphaBytes(w, h, oilMask);
        micro.blackHeadImage = MTAiEngineImage.createImageFromBitmap(Bitmap.createBitmap(blackHeads, w, h, Bitmap.Config.ARGB_8888));
        micro.skinCellImage = frame.colorImage;

        Bitmap polarised = (frame.colorImagePL != null ? frame.colorImagePL : frame.colorImage).getBitmap();
        int pw = polarised.getWidth();
        int ph = polarised.getHeight();
        int[] pl = new int[pw * ph];
        polarised.getPixels(pl, 0, pw, 0, 0, pw, ph);
        int[] red = new int[pl.length];
        int[] brown = new int[pl.length];
        byte[] grey = new byte[pl.length];
        long redness = 0;
        for (int i = 0; i < pl.length; i++) {
            int r = Color.red(pl[i]);
            int g = Color.green(pl[i]);
            int b = Color.blue(pl[i]);
            red[i] = Color.rgb(Math.max(0, r - g), 0, 0);
            brown[i] = Color.rgb(Math.max(0, r - b) / 2, Math.max(0, g - b) / 3, 0);
            grey[i] = (byte) ((r + g + b) / 3);
            redness += Math.max(0, r - g);
        }
        micro.sensitivityScore = 100f - redness * 100f / (255f * pl.length);
        micro.RBXRedImage = MTAiEngineImage.createImageFromBitmap(Bitmap.createBitmap(red, pw, ph, Bitmap.Config.ARGB_8888));
        micro.RBXBrownImage = MTAiEngineImage.createImageFromBitmap(Bitmap.createBitmap(brown, pw, ph, Bitmap.Config.ARGB_8888));
        micro.RBXGrayMask = MTAiEngineImage.createImageFromAlphaBytes(pw, ph, grey);
        return micro;
    }

    private static float meanOf(int[] values) {
        if (values == null || values.length == 0) {
            return 0f;
        }
        long sum = 0;
        for (int v : values) {
            sum += v;
        }
        return (float) sum / values.length;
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
            result.faces = null;
            return result;
        }
        MTFace face = new MTFace();
        face.faceAction.isLeftEyeClose = true;
        face.faceAction.isRightEyeClose = true;
        face.faceBounds = new RectF(left / (float) w, top / (float) h, right / (float) w, bottom / (float) h);
        RectF f = face.faceBounds;
        face.faceLight = (int) (light / count);
        // FACE_POINTS points in rows of POINT_COLUMNS over the box, top to bottom; a point is visible
        // where its pixel stands out from the border as the face does.
        face.facePoints = new PointF[FACE_POINTS];
        face.visibility = new float[FACE_POINTS];
        int rows = (FACE_POINTS + POINT_COLUMNS - 1) / POINT_COLUMNS;
        for (int i = 0; i < FACE_POINTS; i++) {
            float px = f.left + f.width() * (i % POINT_COLUMNS + 0.5f) / POINT_COLUMNS;
            float py = f.top + f.height() * (i / POINT_COLUMNS + 0.5f) / rows;
            face.facePoints[i] = new PointF(px, py);
            int p = pixels[Math.min(h - 1, (int) (py * h)) * w + Math.min(w - 1, (int) (px * w))];
            int d = Math.abs(Color.red(p) - (int) (r / n)) + Math.abs(Color.green(p) - (int) (g / n)) + Math.abs(Color.blue(p) - (int) (b / n));
            face.visibility[i] = d > 96 ? 1f : 0f;
        }
        // An eye is open where the face's upper half, on its side, holds pixels far darker than the face.
        int eyeBottom = top + (bottom - top) / 2;
        int middle = (left + right) / 2;
        for (int y = top; y < eyeBottom; y++) {
            for (int x = left; x < right; x++) {
                int p = pixels[y * w + x];
                if ((Color.red(p) + Color.green(p) + Color.blue(p)) / 3 * 2 < face.faceLight) {
                    if (x < middle) {
                        face.faceAction.isLeftEyeClose = false;
                    } else {
                        face.faceAction.isRightEyeClose = false;
                    }
                }
            }
        }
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
