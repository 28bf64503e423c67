/*
 * Runs skin micro-analysis for the forehead, nose and face scenes on background threads and
 * records per-scene status. Each run takes that scene's captured bitmaps from DetectResultHolder
 * and its int arrays from SceneDataStore, passes them through SkinMicroRunner, then writes the
 * scores and saved image paths back into the holder's matching result object. statusMap moves each
 * scene from Init to Analysing to Success or Failure, and analysisLatch is counted down once per
 * run. analyzeAll starts every scene still in Init, blocks until the latch opens, then reads the
 * statuses.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import android.graphics.Bitmap;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicro;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.mtkey.result.DetectResultHolder;
import com.renvozo.my.skinsdk.mtkey.scene.DetectingScene;
import com.renvozo.my.skinsdk.mtkey.scene.DetectorImageType;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.CacheFileUtil;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.seine.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class SkinAnalysisHelper {

    /**
     * Seeds all three scenes as Init so analyzeAll starts each of them on its first call.
     */
    private SkinAnalysisHelper() {
        statusMap = new ConcurrentHashMap<>(4);
        statusMap.put(DetectingScene.FOREHEAD, AnalysisStatus.Init);
        statusMap.put(DetectingScene.NOSE, AnalysisStatus.Init);
        statusMap.put(DetectingScene.FACE, AnalysisStatus.Init);
    }

    /**
     * Marks the scene Analysing on the calling thread before queueing work, so a following
     * analyzeAll sees it as started and does not queue it again; the final status is written by
     * the worker.
     */
    public final void analyzeScene(final DetectingScene scene) {
        statusMap.put(scene, AnalysisStatus.Analysing);
        ExecutorUtil.execute(new Runnable() {
            @Override
            public void run() {
                // finished separates a normal return, where analyze has already set the status,
                // from a throw; an OutOfMemoryError from bitmap creation is not caught below and
                // ends up here.
                boolean finished = false;
                try {
                    analyze();
                    finished = true;
                } finally {
                    // A run that throws ends as Failure rather than staying Analysing.
                    if (!finished) {
                        statusMap.put(scene, AnalysisStatus.Failure);
                    }
                    // Counted down after the status is written, so a thread returning from await
                    // in analyzeAll sees this run's final status.
                    analysisLatch.countDown();
                }
            }

            // Works in two phases: the engine call builds an outcome, then scores and images are
            // stored only when that outcome succeeded; an unknown scene takes the default branch.
            private void analyze() {
                MTSkinMicroResult microResult;
                AnalysisOutcome outcome;

                switch (scene) {
                    case FOREHEAD:
                        outcome = new AnalysisOutcome();
                        Logger.log("开始分析------额头-------");
                        Bitmap fW = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FOREHEAD_WHITE);
                        // Forehead uses only the white and polarized captures; fUV stays null, so
                        // SkinMicroRunner leaves the frame's UV image unset.
                        Bitmap fUV = null;
                        Bitmap fP = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FOREHEAD_POLARIZED);
                        // Without a context no engine is built, the outcome keeps success false
                        // and the scene ends as Failure.
                        if (MYSkin.getContext() != null) {
                            // A fresh engine is made per run; SkinMicroRunner registers and
                            // unregisters the module on it around the single run.
                            MeituAiEngine engine = new MeituAiEngine(MYSkin.getContext(), 0);
                            MTSkinMicroOption option = new MTSkinMicroOption();
                            // Each scene passes its own option value; the forehead, nose and face
                            // values differ and are used as given.
                            option.option = 17508L;
                            // Both arrays come from the scene's stored detection results and are
                            // empty when none were stored for it.
                            option.water_data = SceneDataStore.SceneDataHolder.getInstance().getWaterData(DetectingScene.FOREHEAD);
                            option.vol_data = SceneDataStore.SceneDataHolder.getInstance().getVolData(DetectingScene.FOREHEAD);
                            // Argument order is white, UV, polarized; any unavailable bitmap is
                            // left out of the engine frame.
                            microResult = SkinMicroRunner.runSkinMicro(engine, fW, fUV, fP, option);
                            // Success needs both the result and its skinMicro block, so a run that
                            // returns a result without skinMicro still fails.
                            outcome.success = (microResult != null && microResult.skinMicro != null);
                            outcome.result = microResult;
                        }
                        break;
                    case NOSE:
                        outcome = new AnalysisOutcome();
                        Logger.log("开始分析------鼻翼-------");
                        Bitmap nW = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.NOSE_WHITE);
                        Bitmap nP = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.NOSE_POLARIZED);
                        Bitmap nUV = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.NOSE_BLUE);
                        if (MYSkin.getContext() != null) {
                            MeituAiEngine engine = new MeituAiEngine(MYSkin.getContext(), 0);
                            MTSkinMicroOption option = new MTSkinMicroOption();
                            option.option = 16488L;
                            option.water_data = SceneDataStore.SceneDataHolder.getInstance().getWaterData(DetectingScene.NOSE);
                            option.vol_data = SceneDataStore.SceneDataHolder.getInstance().getVolData(DetectingScene.NOSE);
                            // Fetched in polarized-then-blue order but passed as white, UV (the
                            // blue capture), polarized.
                            microResult = SkinMicroRunner.runSkinMicro(engine, nW, nUV, nP, option);
                            outcome.success = (microResult != null && microResult.skinMicro != null);
                            outcome.result = microResult;
                        }
                        break;
                    case FACE:
                        outcome = new AnalysisOutcome();
                        Logger.log("开始分析------脸颊-------");
                        Bitmap faceWhite = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FACE_WHITE);
                        Bitmap faceP = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FACE_POLARIZED);
                        Bitmap faceUV = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FACE_BLUE);
                        if (MYSkin.getContext() != null) {
                            MeituAiEngine engine = new MeituAiEngine(MYSkin.getContext(), 0);
                            MTSkinMicroOption option = new MTSkinMicroOption();
                            option.option = 30820L;
                            option.water_data = SceneDataStore.SceneDataHolder.getInstance().getWaterData(DetectingScene.FACE);
                            option.vol_data = SceneDataStore.SceneDataHolder.getInstance().getVolData(DetectingScene.FACE);
                            // Face mirrors the nose case with the face captures; again the blue
                            // capture fills the UV slot.
                            microResult = SkinMicroRunner.runSkinMicro(engine, faceWhite, faceUV, faceP, option);
                            outcome.success = (microResult != null && microResult.skinMicro != null);
                            outcome.result = microResult;
                        }
                        break;
                    // Any scene outside the three cases gets an empty outcome and is marked
                    // Failure below.
                    default:
                        outcome = new AnalysisOutcome();
                }
                // Storage runs only on success, so a failed scene keeps whatever scores and paths
                // its result object already held.
                if (outcome.success) {
                    switch (scene) {
                        case FOREHEAD:
                            if (outcome.result != null &&
                                    outcome.result.skinMicro != null) {
                                MTSkinMicro skinMicroFH = outcome.result.skinMicro;
                                // Scores are set before any image work, so they are stored even if
                                // every image below is missing.
                                DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setPoreScore(skinMicroFH.poreScore);
                                DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setDegree(skinMicroFH.poreRank);
                                DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setWaterScore(skinMicroFH.waterOilWaterScore);
                                DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setOilScore(skinMicroFH.oilScore);
                                // The white capture itself, not engine output, is saved as the
                                // forehead's white image, as JPEG.
                                Bitmap imageWaterOil = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FOREHEAD_WHITE);
                                // Every image step follows one rule: build or fetch the bitmap,
                                // and only if it is usable write it to its cache path and record
                                // that path; an unusable image leaves the earlier path untouched.
                                if (BitmapUtil.isAvailable(imageWaterOil)) {
                                    String waterOil = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FOREHEAD_WL.path);
                                    BitmapUtil.saveBitmap(imageWaterOil, waterOil, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setWhiteBmpPath(waterOil);
                                }
                                // Oil and pore masks go through alphaImageToBitmap, so they are
                                // saved as 720-pixel-wide white-on-black images in PNG.
                                Bitmap imageOil = BitmapConverter.alphaImageToBitmap(skinMicroFH.oilMask);
                                if (BitmapUtil.isAvailable(imageOil)) {
                                    String oilPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FOREHEAD_OIL.path);
                                    BitmapUtil.saveBitmap(imageOil, oilPath, Bitmap.CompressFormat.PNG);
                                    DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setOilBmpPath(oilPath);
                                }
                                Bitmap maskPore = BitmapConverter.alphaImageToBitmap(skinMicroFH.poreMask);
                                if (BitmapUtil.isAvailable(maskPore)){
                                    String maskPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FOREHEAD_MASK.path);
                                    BitmapUtil.saveBitmap(maskPore,maskPath,Bitmap.CompressFormat.PNG);
                                    DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setMaskBmpPath(maskPath);
                                }
                                // The cell image is a full-colour engine image, copied at engine
                                // size and saved as JPEG.
                                Bitmap imageCell = BitmapConverter.imageToBitmap(skinMicroFH.skinCellImage);
                                if (BitmapUtil.isAvailable(imageCell)) {
                                    String cellPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FOREHEAD_CELL.path);
                                    BitmapUtil.saveBitmap(imageCell, cellPath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult.setCellBmpPath(cellPath);
                                }
                            }
                            break;
                        case NOSE:
                            if (outcome.result != null &&
                                    outcome.result.skinMicro != null) {
                                MTSkinMicro skinMicroN = outcome.result.skinMicro;
                                // Nose stores the blackhead, water and oil scores; no pore score
                                // or degree is set here.
                                DetectResultHolder.DetectResultInstance.getInstance().noseResult.setBlackHeadScore(skinMicroN.blackHeadScore);
                                DetectResultHolder.DetectResultInstance.getInstance().noseResult.setWaterScore(skinMicroN.waterOilWaterScore);
                                DetectResultHolder.DetectResultInstance.getInstance().noseResult.setOilScore(skinMicroN.oilScore);
                                Bitmap imageWaterOilNose = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.NOSE_WHITE);
                                if (BitmapUtil.isAvailable(imageWaterOilNose)) {
                                    String waterOilNosePath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.NOSE_WL.path);
                                    BitmapUtil.saveBitmap(imageWaterOilNose, waterOilNosePath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().noseResult.setWhiteBmpPath(waterOilNosePath);
                                }
                                // The blue capture is saved unchanged as the nose UV image.
                                Bitmap imageUV = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.NOSE_BLUE);
                                if (BitmapUtil.isAvailable(imageUV)) {
                                    String UVPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.NOSE_UV.path);
                                    BitmapUtil.saveBitmap(imageUV, UVPath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().noseResult.setUvBmpPath(UVPath);
                                }
                                // The blackhead image goes through imageToBitmap, keeping colour
                                // and engine size, unlike the oil mask below.
                                Bitmap maskBlackHead = BitmapConverter.imageToBitmap(skinMicroN.blackHeadImage);
                                if (BitmapUtil.isAvailable(maskBlackHead)) {
                                    String maskPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.NOSE_MASK.path);
                                    BitmapUtil.saveBitmap(maskBlackHead, maskPath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().noseResult.setMaskBmpPath(maskPath);
                                }
                                Bitmap imageOilNose = BitmapConverter.alphaImageToBitmap(skinMicroN.oilMask);
                                if (BitmapUtil.isAvailable(imageOilNose)) {
                                    String oilNosePath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.NOSE_OIL.path);
                                    BitmapUtil.saveBitmap(imageOilNose, oilNosePath, Bitmap.CompressFormat.PNG);
                                    DetectResultHolder.DetectResultInstance.getInstance().noseResult.setOilBmpPath(oilNosePath);
                                }
                            }
                            break;
                        case FACE:
                            if (outcome.result != null &&
                                    outcome.result.skinMicro != null) {
                                MTSkinMicro skinMicroF = outcome.result.skinMicro;
                                DetectResultHolder.DetectResultInstance.getInstance().faceResult.setSkinCellScore(skinMicroF.skinCellScore);
                                DetectResultHolder.DetectResultInstance.getInstance().faceResult.setSensitiveScore(skinMicroF.sensitivityScore);
                                DetectResultHolder.DetectResultInstance.getInstance().faceResult.setWaterScore(skinMicroF.waterOilWaterScore);
                                DetectResultHolder.DetectResultInstance.getInstance().faceResult.setOilScore(skinMicroF.oilScore);
                                // Face saves two raw captures, white and polarized, before the
                                // four engine-derived images.
                                Bitmap imageWaterOilFace = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FACE_WHITE);
                                if (BitmapUtil.isAvailable(imageWaterOilFace)) {
                                    String waterOilFacePath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FACE_WL.path);
                                    BitmapUtil.saveBitmap(imageWaterOilFace, waterOilFacePath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().faceResult.setWhiteBmpPath(waterOilFacePath);
                                }
                                Bitmap imagePL = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FACE_POLARIZED);
                                if (BitmapUtil.isAvailable(imagePL)) {
                                    String waterOilPL = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FACE_PL.path);
                                    BitmapUtil.saveBitmap(imagePL, waterOilPL, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().faceResult.setPlBmpPath(waterOilPL);
                                }
                                // Oil and gray masks are alpha masks scaled to 720 wide and saved
                                // as PNG; the red and brown images keep colour at engine size and
                                // are saved as JPEG.
                                Bitmap imageOilFace = BitmapConverter.alphaImageToBitmap(skinMicroF.oilMask);
                                if (BitmapUtil.isAvailable(imageOilFace)) {
                                    String oilFacePath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FACE_OIL.path);
                                    BitmapUtil.saveBitmap(imageOilFace, oilFacePath, Bitmap.CompressFormat.PNG);
                                    DetectResultHolder.DetectResultInstance.getInstance().faceResult.setOilBmpPath(oilFacePath);
                                }
                                Bitmap imageSensitive = BitmapConverter.imageToBitmap(skinMicroF.RBXRedImage);
                                if (BitmapUtil.isAvailable(imageSensitive)) {
                                    String sensitivePath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FACE_SENSITIVE.path);
                                    BitmapUtil.saveBitmap(imageSensitive, sensitivePath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().faceResult.setRedBmpPath(sensitivePath);
                                }
                                Bitmap imageBrown = BitmapConverter.imageToBitmap(skinMicroF.RBXBrownImage);
                                if (BitmapUtil.isAvailable(imageBrown)) {
                                    String brownPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FACE_BROWN.path);
                                    BitmapUtil.saveBitmap(imageBrown, brownPath, Bitmap.CompressFormat.JPEG);
                                    DetectResultHolder.DetectResultInstance.getInstance().faceResult.setBrownBmpPath(brownPath);
                                }
                                Bitmap imageFaceColor = BitmapConverter.alphaImageToBitmap(skinMicroF.RBXGrayMask);
                                if (BitmapUtil.isAvailable(imageFaceColor)) {
                                    String grayPath = CacheFileUtil.getFilePath(MYSkin.getContext(), SkinKeyComponent.SkinKeyPic.FACE_GRAY.path);
                                    BitmapUtil.saveBitmap(imageFaceColor, grayPath, Bitmap.CompressFormat.PNG);
                                    DetectResultHolder.DetectResultInstance.getInstance().faceResult.setGrayBmpPath(grayPath);
                                }
                            }
                            break;
                    }
                }

                // Written only after all saving, so Success means scores and files are stored; a
                // throw skips this line and is handled by the finally block in run.
                statusMap.put(scene, outcome.success ? AnalysisStatus.Success : AnalysisStatus.Failure);
            }
        });
    }


    /**
     * Starts every scene still in Init, then blocks until the latch reaches zero and returns true
     * unless some scene is Failure. Scenes already Analysing, Success or Failure are not started
     * again, so a failed scene is not retried here.
     */
    public final boolean analyzeAll() {
        // Iterating while analyzeScene puts into the same map is allowed for a ConcurrentHashMap
        // and does not throw ConcurrentModificationException.
        for (Map.Entry<DetectingScene, AnalysisStatus> entry : statusMap.entrySet()) {
            DetectingScene e = entry.getKey();
            AnalysisStatus s = entry.getValue();

            if (s == AnalysisStatus.Init) {
                analyzeScene(e);
            }
        }

        try {
            // The latch starts at three and is never reset, so the first wait lasts until three
            // runs have finished in total; once it is open, later calls return without waiting for
            // newly queued runs.
            analysisLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AnalysisStatus forehead = statusMap.get(DetectingScene.FOREHEAD);
        AnalysisStatus nose = statusMap.get(DetectingScene.NOSE);
        AnalysisStatus face = statusMap.get(DetectingScene.FACE);
        // Only Failure counts against the result: e.g. Success, Analysing, Success returns true,
        // while Success, Failure, Success returns false.
        return !(forehead == AnalysisStatus.Failure || nose == AnalysisStatus.Failure || face == AnalysisStatus.Failure);
    }


    /**
     * Shared between the caller and executor threads, hence the concurrent map; each key is a
     * scene and each value its latest status.
     */
    public ConcurrentHashMap<DetectingScene, AnalysisStatus> statusMap;

    /**
     * One count per finished run, whatever its result, since countDown sits in run's finally
     * block.
     */
    public CountDownLatch analysisLatch = new CountDownLatch(3);


    /**
     * Holds one eagerly built helper, created when this holder class is first used.
     */
    public static final class AnalysisHelperHolder {
        private static final SkinAnalysisHelper instance = new SkinAnalysisHelper();

        public static SkinAnalysisHelper getInstance() {
            return instance;
        }
    }

    /**
     * Init until started, Analysing from queueing to finish, then Success or Failure as set by the
     * worker.
     */
    public enum AnalysisStatus {
        Init, Analysing, Failure, Success
    }

    /**
     * Builds its own helper, separate from AnalysisHelperHolder's, with its own statusMap and
     * latch, so status is shared only among callers using the same holder.
     */
    public static final class InstanceHolder {
        private static final SkinAnalysisHelper INSTANCE = new SkinAnalysisHelper();

        public static SkinAnalysisHelper getInstance() {
            return INSTANCE;
        }
    }
}
