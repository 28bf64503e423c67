/*
 * Per-target record holding the caller's model name, the directory name for its cache, and lazily
 * derived model and lock file paths. The file fields are volatile because both the detection
 * thread and the shader-loading worker may set and read them.
 */
package com.renvozo.library.component.segmentdetector;

import java.io.File;

public class ShaderInfo {
    private String modelName;
    private int index;
    private String dirName;
    private volatile File modelFile;
    private volatile File lockFile;

    ShaderInfo(int index, String dirName) {
        this.index = index;
        this.dirName = dirName;
    }

    public String getModelName() {
        return modelName;
    }

    public int getIndex() {
        return index;
    }

    public String getDirName() {
        return dirName;
    }

    public File getModelFile() {
        return modelFile;
    }

    public File getLockFile() {
        return lockFile;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setLockFile(File lockFile) {
        this.lockFile = lockFile;
    }

    public void setModelFile(File modelFile) {
        this.modelFile = modelFile;
    }
}
