/*
 * Keeps named drawing layers and draws them in insertion order, skipping null entries.
 */
package com.renvozo.my.skinsdk.widget.makeuplayer;

import android.graphics.Canvas;

import java.util.LinkedHashMap;
import java.util.Map;

public class MakeupLayerManager {
    private static final String TAG = "com.renvozo.my.skinsdk.widget.makeuplayer.b";

    public LinkedHashMap<String, MakeupLayer> layers = new LinkedHashMap<>();

    public final void drawLayers(Canvas canvas) {
        for (Map.Entry<String, MakeupLayer> layerEntry : layers.entrySet()) {
            MakeupLayer makeupLayer = layerEntry.getValue();
            if (makeupLayer != null) {
                makeupLayer.draw(canvas);
            }
        }

    }

    public final void addLayer(String name, MakeupLayer layer) {
        // Reusing a name replaces that layer but keeps its original drawing position, because
        // LinkedHashMap keeps the order of first insertion.
        layers.put(name, layer);
    }
}
