/*
 * Posted to the main thread after a shader load. If that shader belongs to the current target, and
 * a ready detector fell back to CPU while another mode is requested, it flags a reset so the next
 * frame can rebuild on the new shader.
 */
package com.renvozo.library.component.segmentdetector;

class LoadShaderCallback implements Runnable {
    final LoadShaderTask task;

    LoadShaderCallback(LoadShaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.shaderIndex == task.detector.currentMode
                && task.detector.detectorReady
                && task.detector.activeMode == SegmentDetector.MODE_CPU
                && task.detector.requestedMode != SegmentDetector.MODE_CPU) {
            task.detector.resetDetector();
        }
    }
}
