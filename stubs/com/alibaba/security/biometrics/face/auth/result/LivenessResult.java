// Stand-in for the liveness SDK's result (com.alibaba.security.biometrics.face.auth.result), vendor code: what the native
// liveness run hands back in its result bundle (result code, key of the saved images, best image, actions, local
// recognition result).
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivenessResult implements Serializable {
    private int r;
    private String k;
    private ImageResult qi;
    private ImageResult gi;
    private ImageResult li;
    private final List<ActionResult> as = new ArrayList<>();
    private int recognizeResult = -1;
    private float recognizeResultScore;

    public int getR() {
        return r;
    }

    public String getK() {
        return k;
    }

    public ImageResult getQi() {
        return qi;
    }

    public ImageResult getGi() {
        return gi;
    }

    public ImageResult getLi() {
        return li;
    }

    public List<ActionResult> getAs() {
        return as;
    }

    public int getRecognizeResult() {
        return recognizeResult;
    }

    public float getRecognizeResultScore() {
        return recognizeResultScore;
    }
}
