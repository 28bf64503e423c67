/*
 * A plain mutable record of one gesture image's tag, file path and upload status; the status
 * starts as UPLOADING until a caller sets it.
 */
package com.alibaba.security.rp.utils;

public class RPGestureImageInfo {
    private String tag;

    private String path;

    public enum UploadStatu{
        /**
         * Each constant stores its integer code, 0, 1 or 2, in declaration order.
         */
        UPLOADING(0), UPLOAD_SUCCCESSED(1), UPLOAD_FAILED(2);

        private int uploadStatu;
        UploadStatu(int uploadStatu) {
            this.uploadStatu = uploadStatu;
        }
    }

    private UploadStatu statu = UploadStatu.UPLOADING;

    public String getPath() {
        return path;
    }

    public UploadStatu getStatu() {
        return statu;
    }

    public String getTag() {
        return tag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatu(UploadStatu statu) {
        this.statu = statu;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
