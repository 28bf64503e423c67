/*
 * Runs the upload itself: it records a step entry in the call's statistics, takes the uploader
 * that PrepareUploader stored on the PuffCall, and returns that uploader's response. It never
 * calls chain.proceed, so the chain stops here. A thrown failure reaches onInterceptorError
 * through PuffChain and becomes an "upload" error response with code -4001. Commands are only
 * logged.
 */
package com.renvozo.puff.interceptor;

import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.error.UploadException;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.wrapper.IPuffUploader;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;

/**
 * 上传拦截器：调用当前 PuffCall 的上传工具上传文件。
 */

public class ExecuteUpload implements Interceptor {

    //文件检测
    private void checkArgument(Chain chain) {
        // Collects a description of what is wrong with the file path. Problems are appended to the
        // call's statistics errorMessage and nothing is thrown, so a bad file does not stop
        // anything by itself.
        StringBuilder sb = new StringBuilder();
        String path = chain.getPuffCall().getPuffBean().getFilePath();
        if (TextUtils.isEmpty(path)) {
            sb.append("file path is empty!;");
        } else {
            File file = new File(path);
            if (!file.exists()) {
                sb.append(String.format("file does not exist! path: %s;", path));
            } else if (!file.canRead() || file.length() == 0) {
                sb.append(String.format("file does cannot be read or size is zero!  canread: %s, size: %s;", file.canRead(), String.valueOf(file.length())));
            }
        }

        if (sb.length() > 0) {
            PuffStatics statics = chain.getPuffCall().getStatics();
            statics.errorMessage += sb.toString();
        }
    }

    @Override
    public void onHandleCommand(Chain chain, PuffCommand command) {
        PLog.debug("onHandleCommand ExecuteUpload.java");
    }


    @Override
    public Puff.Response onIntercept(Chain chain) throws Exception {
        PLog.debug("ExecuteUpload start");
        PuffCall puffCall = chain.getPuffCall();

        IPuffUploader uploader = puffCall.getPuffUploader();
        // The step is recorded before the null check, so a missing uploader still shows this step
        // in the statistics.
        puffCall.getStatics().addStepInfo(new PuffStepInfo(getInterceptorName() + ".onIntercept()"));
        if (uploader == null) {
            // PuffChain catches this and turns it into the -4001 response below.
            throw new UploadException("uploader is null");
        }

        return uploader.startUpload(puffCall);
    }

    @Override
    public Puff.Response onInterceptorError(Throwable throwable) {

        // The throwable's toString() goes into the message, so the exception class and its message
        // both appear.
        Puff.Error errorMsg = new Puff.Error("upload", "Some error have occurred when we upload. msg: " + throwable.toString(), -4001);
        return new Puff.Response(errorMsg);
    }

    @Override
    public String getInterceptorName() {
        return "ExecuteUpload";
    }
}
