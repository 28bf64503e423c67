// Stand-in for the liveness SDK's action result (com.alibaba.security.biometrics.face.auth.result), vendor code: the action
// type the person was asked for and the images taken during it.
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionResult implements Serializable {
    private int at;
    private final List<ImageResult> is = new ArrayList<>();

    public int getAt() {
        return at;
    }

    public List<ImageResult> getIs() {
        return is;
    }
}
