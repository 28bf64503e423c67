// Stand-in for the liveness SDK's image result (com.alibaba.security.biometrics.face.auth.result), vendor code: the path of
// an encrypted image the native liveness run saved, and the face rectangle in it.
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;

public class ImageResult implements Serializable {
    private String p;
    private int[] fr;

    public String getP() {
        return p;
    }

    public int[] getFr() {
        return fr;
    }
}
