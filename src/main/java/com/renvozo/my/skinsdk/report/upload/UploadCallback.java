package com.renvozo.my.skinsdk.report.upload;

/**
 * 上传进度回调
 */
public interface UploadCallback {
    /**
     * 单张图片上传完成，回传图片信息
     */
    void onPicUploaded(ReportUploadPic pic);

    /**
     * 全部图片上传成功，准备上传报告
     *
     * @param oriPicUrl 原图url
     */
    void onReportUploaded(final String reportId, String uid, String oriPicUrl, final String picsJson);
}
