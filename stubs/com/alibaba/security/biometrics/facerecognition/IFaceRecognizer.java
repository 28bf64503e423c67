// Stand-in for the liveness SDK's face recognizer type (com.alibaba.security.biometrics.facerecognition), vendor code.
package com.alibaba.security.biometrics.facerecognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public interface IFaceRecognizer {

    int init(Context context, Bundle params);

    String getVersion();

    FaceFeature extractFeature(Bitmap image);
}
