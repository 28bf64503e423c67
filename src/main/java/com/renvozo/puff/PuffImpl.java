/*
 * Puff implementation that turns a PuffBean into a PuffCall and hands calls to the process-wide
 * PuffService under a tag made from this object's hash code. Each new bean gets a copy of the
 * global config's option template, so changing one bean's option maps does not affect other beans.
 * All calls share this instance's interceptor chain, built in a fixed order: retry, token, resume,
 * uploader setup, then the upload itself. cancelAll and close act only on calls under this
 * instance's tag.
 */
package com.renvozo.puff;

import com.renvozo.puff.interceptor.ExecuteUpload;
import com.renvozo.puff.interceptor.Interceptor;
import com.renvozo.puff.interceptor.PrepareToken;
import com.renvozo.puff.interceptor.PrepareUploader;
import com.renvozo.puff.interceptor.PuffCommand;
import com.renvozo.puff.interceptor.ResumeUpload;
import com.renvozo.puff.interceptor.RetryUpload;
import com.renvozo.puff.log.PLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PuffImpl extends Puff {

    protected final PuffConfig mGlobalPuffConfig;
    protected PuffService mPuffService;

    protected final List<Interceptor> mInterceptors = new LinkedList<>();

    public PuffImpl(PuffConfig globalPuffConfig) {
        mGlobalPuffConfig = globalPuffConfig;
        connectService();
        initInterceptors();
    }

    /**
     * mPuffService is set only here; the null checks in cancelAll and close guard this field.
     */
    private synchronized void connectService() {
        mPuffService = PuffService.getService();
    }

    @Override
    public void cancelAll() {
        PLog.debug("业务方触发取消当前所有的上传任务！");
        if (mPuffService != null) {
            mPuffService.cancelAll(getPuffTag());
        }
    }

    @Override
    public void close() {
        if (mPuffService != null) {
            mPuffService.close(getPuffTag());
        }
    }

    /**
     * Returns a new list, so callers can reorder or extend their copy without changing the shared
     * chain.
     */
    @Override
    public List<Interceptor> copyInterceptors() {
        return new ArrayList<>(getInterceptors());
    }

    public synchronized void enqueue(PuffCall puffCall) {
        mPuffService.enqueue(puffCall, getPuffTag());
    }

    /**
     * If the chain has been emptied, it is rebuilt by appending the five default interceptors
     * again.
     */
    public List<Interceptor> getInterceptors() {
        if (mInterceptors.isEmpty()) {
            initInterceptors();
        }
        return mInterceptors;
    }

    public PuffConfig getPuffConfig() {
        return mGlobalPuffConfig;
    }

    /**
     * The tag follows hashCode, so two instances with equal hash codes would share one dispatcher
     * and one cancel scope.
     */
    public String getPuffTag() {
        return String.valueOf(hashCode());
    }

    /**
     * Appends in list order, so RetryUpload comes first and ExecuteUpload last; the method is
     * protected and returns the list, which lets subclasses adjust the chain.
     */
    protected List<Interceptor> initInterceptors() {
        mInterceptors.add(new RetryUpload());
        mInterceptors.add(new PrepareToken());
        mInterceptors.add(new ResumeUpload());
        mInterceptors.add(new PrepareUploader());
        mInterceptors.add(new ExecuteUpload());
        return mInterceptors;
    }

    @Override
    public Call newCall(PuffBean puffBean) {
        PLog.debug("提交上传任务: %s", puffBean);
        return new PuffCall(this, puffBean);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    @Override
    public PuffBean newPuffBean(String filePath, String fileKey, PuffFileType puffFileType) {
        return new PuffBean(filePath, fileKey, puffFileType, newPuffOption());
    }

    @Override
    public PuffOption newPuffOption() {
        return mGlobalPuffConfig.puffOption.copy();
    }

    /**
     * 预加载 Token
     *
     * @param suffix        Token 的后缀名称
     * @param puffFileType  预加载的文件类型
     */
    @SuppressWarnings({"WeakerAccess"})
    @Override
    public void preloadTokens(String filePath, PuffFileType puffFileType, String suffix) {
        // For suffix "mp4" the key becomes "xxxxx.mp4"; keepSuffix is turned on for this option,
        // and the command is enqueued with no callback.
        final String format = "xxxxx.%s";
        final String fileKey = String.format(format, suffix);
        PuffOption puffOption = newPuffOption();
        puffOption.setKeepSuffix(true);
        newCall(new PuffCommand(filePath, fileKey, puffFileType, puffOption)).enqueue(null);
    }

    @Override
    public PuffBean newPuffBean(String filePath, String fileKey) {
        return new PuffBean(filePath, fileKey, newPuffOption());
    }
}
