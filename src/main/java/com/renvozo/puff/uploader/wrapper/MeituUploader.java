/*
 * Behaves as QiniuUploader; only its NAME constant, "mtyun", differs.
 */
package com.renvozo.puff.uploader.wrapper;

/**
 * 私有云的 uploader 适配
 */
public class MeituUploader extends QiniuUploader {
    public static final String NAME = "mtyun";
}
