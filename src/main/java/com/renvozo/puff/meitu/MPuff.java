package com.renvozo.puff.meitu;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffImpl;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.interceptor.ExecuteUpload;
import com.renvozo.puff.interceptor.Interceptor;
import com.renvozo.puff.interceptor.PuffCommand;
import com.renvozo.puff.interceptor.ResumeUpload;
import com.renvozo.puff.interceptor.RetryUpload;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.meitu.chunkcompse.MPuffChunkAssembler;

import java.util.List;

/**
 * Puff SDK 封装
 *
 */
public class MPuff extends PuffImpl {

    public MPuff(PuffConfig config) {
        super(config);
    }

    /**
     * 强制设置日志
     */
    private static void setLogger() {
        // Runs on every newPuff call and replaces whatever logger PLog held before.
        PLog.settingLogger(new MPLogger());
    }

    /**
     * new Puff by context
     *
     * @param context like getApplicationContext() or getContext()
     */
    public static MPuff newPuff(Context context) {
        return newPuff(new PuffConfig.Builder(context).build());
    }

    /**
     * new Puff
     *
     * @param config see {@link PuffConfig}
     */
    public static MPuff newPuff(PuffConfig config) {
        // Runs before the constructor, so logging during construction already goes through
        // MPLogger.
        MPuff.setLogger();
        return new MPuff(config);
    }

    /**
     * 取代
     * {@link MPuff#newPuffBean(String, String, PuffFileType, String, String)}
     * {@link MPuff#newPuffBean(String, String, PuffFileType)}
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public PuffBean newPuffBean(String module, String uploadFilePath) {
        // Always throws. These overloads take no access token or UA suffix, so callers must use
        // the overloads that do.
        throw new IllegalArgumentException();
    }

    /**
     * 取代
     * {@link MPuff#newPuffBean(String, String, PuffFileType, String, String)}
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public PuffBean newPuffBean(String module, String uploadFilePath, PuffFileType puffFileType) {
        // Always throws, for the same reason as the two-argument overload.
        throw new IllegalArgumentException();
    }

    /**
     * new MPuffBean
     *
     * @param module         模块名
     * @param uploadFilePath 本地文件路径
     * @param suffix         UA请求头末尾的标识
     * @param accessToken    Access Token
     * @return MPuffBean
     */
    public MPuffBean newPuffBean(String module, String uploadFilePath, PuffFileType puffFileType,
            String suffix, String accessToken) {
        PuffOption puffOption = newPuffOption();
        // The token is stored as an option extra. MTPrepareToken reads it back under the same key
        // for the Access-Token header and the signature.
        puffOption.putExtra(MPuffConstant.EXTRA_ACCESS_TOKEN, accessToken);
        puffOption.setUserAgent(MPuffUtils.getUserAgent(module, suffix));
        return new MPuffBean(module, uploadFilePath, puffFileType, puffOption);
    }

    /**
     * new MPuffBean
     *
     * @param module         模块名
     * @param uploadFilePath 本地文件路径
     * @param suffix         UA请求头末尾的标识
     * @param accessToken    Access Token
     * @return MPuffBean
     */
    public MPuffBean newPuffBean(String module, String uploadFilePath, String suffix,
            String accessToken) {
        PuffOption puffOption = newPuffOption();
        puffOption.putExtra(MPuffConstant.EXTRA_ACCESS_TOKEN, accessToken);
        puffOption.setUserAgent(MPuffUtils.getUserAgent(module, suffix));
        return new MPuffBean(module, uploadFilePath, puffOption);
    }

    /**
     * 取代
     * {@link MPuff#preloadTokens(String, PuffFileType, String, String)}
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public void preloadTokens(String module, PuffFileType puffFileType, String accessToken) {
        // Always throws. Use the overload that also takes a suffix.
        throw new IllegalArgumentException();
    }

    /**
     * 预加载 Token
     *
     * @param suffix       文件后缀，视频、图片等
     */
    public void preloadTokens(String module, PuffFileType puffFileType, String accessToken,
            String suffix) {
        // Path built only to carry the suffix. For example, suffix "jpg" gives "xxxxx.jpg".
        String uploadFilePath = String.format("xxxxx.%s", suffix);
        PuffOption puffOption = newPuffOption();
        puffOption.setKeepSuffix(true);
        PuffCommand puffCommand = new PuffCommand(module, uploadFilePath, puffFileType, puffOption);
        // Here the token is a command value, not an option extra as in newPuffBean.
        puffCommand.putCommandValue(MPuffConstant.EXTRA_ACCESS_TOKEN, accessToken);
        // Enqueued with a null callback, so no result reaches the caller.
        newCall(puffCommand).enqueue(null);
    }

    /**
     * 分块上传能力
     *
     * @return {@link MPuffChunkAssembler}
     */
    public MPuffChunkAssembler newMultiChunkAssembler(String module, String accessToken,
            String filePath) {
        return new MPuffChunkAssembler(this, module, accessToken, filePath);
    }

    @Override
    protected List<Interceptor> initInterceptors() {
        // Appends to the inherited list and returns it, so a second call would add the whole set
        // again. Entries run in the order added, with retry first and the upload last.
        List<Interceptor> list = mInterceptors;
        list.add(new RetryUpload()); // 网络重试
        list.add(new MTPrepareToken());
        list.add(new ResumeUpload()); // 断点续传
        list.add(new MTPrepareUploader());
        list.add(new ExecuteUpload()); // 执行上传
        return list;
    }


}
