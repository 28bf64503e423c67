/*
 * Singleton that keeps per-scene lists of face detection results and turns them into int arrays
 * for the analysis options: one array from each result's getValue and one from getY, in list
 * order. Each getter returns the array held in its cache map for the scene when one exists, and
 * otherwise builds a new one from sceneLists.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import com.renvozo.my.skinsdk.mtkey.scene.DetectingScene;
import com.renvozo.seine.info.FaceDetectResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SceneDataStore {
    private SceneDataStore() {
        sceneLists = new HashMap<>(3);
        sceneCounts = new HashMap<>(3);
        firstCache = new HashMap<>(3);
        secondCache = new HashMap<>(3);
    }

    public void clear(){
        firstCache.clear();
        firstCache.clear();
        sceneLists.clear();
        sceneCounts.clear();
    }

    public HashMap<DetectingScene, List<FaceDetectResult2>> sceneLists;
    public HashMap<DetectingScene, Integer> sceneCounts;

    private HashMap<DetectingScene, int[]> firstCache;
    private HashMap<DetectingScene, int[]> secondCache;


    /**
     * A scene with no list gives an empty array, not null; e.g. values 5, 7, 9 give {5, 7, 9}.
     */
    public int[] getWaterData(DetectingScene scene) {
        if (firstCache.containsKey(scene)) {
            return firstCache.get(scene);
        }

        List<FaceDetectResult2> sceneResults = sceneLists.get(scene);
        if (sceneResults == null) {
            sceneResults = new ArrayList<>();
        }

        int[] waters = new int[sceneResults.size()];
        for (int i = 0, size = sceneResults.size(); i < size; ++i) {
            FaceDetectResult2 sr = sceneResults.get(i);
            waters[i] = sr.getValue();
        }

        return waters;
    }

    public int[] getVolData(DetectingScene scene) {
        if (secondCache.containsKey(scene)) {
            return secondCache.get(scene);
        }

        List<FaceDetectResult2> sceneResults = sceneLists.get(scene);
        if (sceneResults == null) {
            sceneResults = new ArrayList<>();
        }

        // Same walk as getWaterData, but it reads getY and checks the second cache.
        int[] This = new int[sceneResults.size()];
        for (int i = 0, size = sceneResults.size(); i < size; ++i) {
            FaceDetectResult2 sr = sceneResults.get(i);
            This[i] = sr.getY();
        }

        return This;
    }

    public static final class SceneDataHolder {
        public static SceneDataStore getInstance() {
            return instance;
        }

        /**
         * Created eagerly when the holder class is first used, so every caller shares one store.
         */
        private static SceneDataStore instance = new SceneDataStore();


    }
}
