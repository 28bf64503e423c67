/*
 * Background task that prepares one target's GPU model file. It skips targets with no model name,
 * devices without GPU support and models that are not available. Otherwise it has the native
 * library write the model to the target's cache path and creates the lock file only on success. In
 * that branch it posts LoadShaderCallback to the main thread whether or not preparation worked.
 */
package com.renvozo.library.component.segmentdetector;

import android.text.TextUtils;

import com.renvozo.library.camera.util.thread.NamedTask;

class LoadShaderTask extends NamedTask {
    final SegmentDetector detector;
    final int shaderIndex;

    LoadShaderTask(SegmentDetector detector, String name, int shaderIndex) {
        super(name);
        this.detector = detector;
        this.shaderIndex = shaderIndex;
    }

    @Override
    public void execute() {
        String modelPath = detector.getShaderInfo(shaderIndex).getModelName();
        if (!TextUtils.isEmpty(modelPath) && detector.isGpuSupported() && ModelFiles.isAvailable(detector.appContext, modelPath)) {
            boolean prepareResult = SegmentDetector.prepareShader(detector.appContext.getAssets(), modelPath, detector.getModelFile(shaderIndex).getAbsolutePath(), detector.appContext);
            if (prepareResult) {
                detector.createLockFile(shaderIndex);
            }

            detector.mainHandler.post(new LoadShaderCallback(this));
        }
    }
}
