/*
 * Collects the statistics of one upload in public mutable fields that the upload code fills in,
 * and turns the final Puff.Response into a numeric result and a list of client error codes.
 * onResponse records a normal end, while quicReportOnFailOver records a QUIC failover once and
 * hands this object to the wrapped callback. Step infos are gathered under a lock and joined into
 * a "steps" entry, and newCopy produces a snapshot for separate reporting.
 */
package com.renvozo.puff.utils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffStepInfo;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PuffStatics implements Cloneable {

    public static final int MODE_FORM           = 0;
    public static final int MODE_CHUNK          = 1;
    public static final int MODE_PARALLEL       = 2;

    /**
     * Result codes written to result by readResult or setUserCancelled; RESULT_OK is the only
     * non-negative one.
     */
    public static final int RESULT_UNKNOWN       = -999;
    public static final int RESULT_TOKEN_FAILED  = -1;
    public static final int RESULT_UPLOAD_FAILED = -2;
    public static final int RESULT_CANCELLED     = -3;
    public static final int RESULT_CALL_ERROR    = -4;

    public static final int RESULT_OK            = 0;

    public static final int STRATEGY_NORMAL      = 0x00;
    public static final int STRATEGY_MULTIPART   = 0x10;

    public long uploadTimeMillis = -1;
    public long uploadStartTimeMillis = -1;
    public long uploadEndTimeMillis = -1;
    public int mode = -1;
    public String uploadFilePath;
    public String fileType; // 文件类型
    public String fileKey = "";
    public long fileSize = -1; // 上传文件大小
    public String md5;
    public long bytesWritten = 0;
    public long chunkSize = -1;     // 分片大小
    public int threads;
    public ArrayList<String> domainList = new ArrayList<>(); // 上传使用的域名List
    public ArrayList<String> cdnAddressList = new ArrayList<>(); // The list of cache node address
    public int httpCode;
    public String upBlockIndexSeq;//上传到块位置
    public JsonElement chunkInfo;
    public long tokenStartTimeMillis = -1;
    public long tokenEndTimeMillis = -1;
    public String module;
    public JSONObject ext;
    /**
     * Volatile, so a value written by one thread is seen by readers on other threads without a
     * lock.
     */
    public volatile long uploadedSize = -1; // 已上传文件大小
    public String presetNetworkType;
    public ArrayList<String> clientErrorCodeList = new ArrayList<>();
    /**
     * Starts at -888, which matches none of the RESULT_ constants, so an untouched record can be
     * told apart from RESULT_UNKNOWN.
     */
    public int result = -888;
    public String errorMessage;
    public int strategy = STRATEGY_NORMAL;
    public boolean isQuic = false;
    public boolean quicFailOver = false;
    /**
     * Once quicReportOnFailOver sets it, it stays true, so the failover report runs at most once
     * per instance, and copies keep its value.
     */
    private volatile boolean hasReportQuicFail = false;
    public String[] quic_log;
    /**
     * The same counter object is shared with copies from newCopy, so an increment through one of
     * them is seen by all.
     */
    public AtomicInteger failOverCount = new AtomicInteger();

    private Puff.Callback mWrapCallback;

    public JSONObject ctx_extra;

    private final ArrayList<PuffStepInfo> stepInfoList = new ArrayList<>();

    public void addStepInfo(PuffStepInfo stepInfo) {
        if (stepInfo == null) {
            return;
        }
        // stepInfoList is guarded by its own monitor, here and in printfStepArray, not by this.
        synchronized (stepInfoList){
            stepInfoList.add(stepInfo);
        }
    }

    private String quicLogString() {
        StringBuilder builder = new StringBuilder();
        if (quic_log != null) {
            for (int i = 0; i < quic_log.length; i++) {
                builder.append(quic_log[i]);
                if (i < quic_log.length - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    private void readResult(Puff.Response response) {
        if (response == null) {
            return;
        }
        httpCode = response.statusCode;
        // Success needs both no error and a non-null body; e.g. error step "upload" gives
        // RESULT_UPLOAD_FAILED (-2), while an unlisted step, or a null error with a null body,
        // gives RESULT_UNKNOWN (-999).
        if (response.error == null && response.response != null) {
            result = RESULT_OK;
        } else {
            if (response.error != null) {
                if ("token".equals(response.error.step)) {
                    result = RESULT_TOKEN_FAILED;
                } else if ("upload".equals(response.error.step)) {
                    result = RESULT_UPLOAD_FAILED;
                } else if ("pullCall".equals(response.error.step)) {
                    result = RESULT_CALL_ERROR;
                } else {
                    result = RESULT_UNKNOWN;
                }
            } else {
                result = RESULT_UNKNOWN;
            }
        }
    }

    public void onResponse(Puff.Response response) {
        // A normal end is recorded with quicFailOver false even after an earlier failover report;
        // this response's code is then appended to clientErrorCodeList.
        this.quicFailOver = false;
        readResult(response);
        readClientCode(response);
    }

    public synchronized void quicReportOnFailOver(boolean isFailOver, Puff.Response response) {
        if (hasReportQuicFail) {
            return;
        }
        // Nothing happens unless isFailOver is true and a callback was set; the flag is raised
        // before reporting, so later calls return at once.
        if (isFailOver && mWrapCallback != null) {
            hasReportQuicFail = true;
            quicFailOver = true;
            failOverCount.incrementAndGet();
            readResult(response);
            readClientCode(response);
            if (response.error != null) {
                // errorMessage holds the failure text only while the callback runs and is cleared
                // right after, so toString shows it only inside that report.
                errorMessage = response.error.message;
            }
            mWrapCallback.quicReportOnFailOver(this);
            errorMessage = null;
        }
    }

    public void readClientCode(Puff.Response response) {
        if (response == null || response.error == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Token-step errors get the prefix "t:" and all others "qn:"; e.g. a token error with code
        // 401 adds "t:401". A null response or a null error adds nothing.
        if ("token".equals(response.error.step)) {
            builder.append("t:");
        } else {
            builder.append("qn:");
        }
        builder.append(response.error.code);
        clientErrorCodeList.add(builder.toString());
    }

    public void setCallback(Puff.Callback callback) {
        this.mWrapCallback = callback;
    }

    public void setUserCancelled() {
        this.result = RESULT_CANCELLED;
    }

    public void printfStepArray(JSONObject jsonExtParams) {
        synchronized (stepInfoList){
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the non-null step names with "->", e.g. steps A, B, C become "A->B->C"; a
                // failure from put is printed and swallowed.
                for (int i = 0; i < stepInfoList.size(); i++) {
                    PuffStepInfo puffStepInfo = stepInfoList.get(i);
                    if (puffStepInfo != null) {
                        stringBuilder.append(puffStepInfo.getStep());
                        if (i != stepInfoList.size() - 1) {
                            stringBuilder.append("->");
                        }
                    }
                }
                jsonExtParams.put("steps", stringBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getUploadEndTime(){
        // Stamps the current time on the first call while still unset (-1), so every later call
        // returns that same instant.
        if (uploadEndTimeMillis == -1){
            uploadEndTimeMillis = System.currentTimeMillis();
        }
        return uploadEndTimeMillis;
    }

    @Override
    public String toString() {
        return "PuffStatics{" +
                "uploadTimeMillis=" + uploadTimeMillis +
                ", uploadStartTimeMillis=" + uploadStartTimeMillis +
                ", uploadEndTimeMillis=" + uploadEndTimeMillis +
                ", mode=" + mode +
                ", fileType='" + fileType + '\'' +
                ", fileSize=" + fileSize +
                ", fileKey='" + fileKey + '\'' +
                ", bytesWritten=" + bytesWritten +
                ", chunkSize=" + chunkSize +
                ", domainList=" + domainList +
                ", httpCode=" + httpCode +
                ", cdnAddressList=" + cdnAddressList +
                ", tokenStartTimeMillis=" + tokenStartTimeMillis +
                ", tokenEndTimeMillis=" + tokenEndTimeMillis +
                ", module='" + module + '\'' +
                ", uploadedSize=" + uploadedSize +
                ", clientErrorCodeList=" + clientErrorCodeList +
                ", result=" + result +
                ", isQuic=" + isQuic +
                ", strategy=" + strategy +
                ", quicFailOver=" + quicFailOver +
                ", failOverCount=" + failOverCount +
                ", quic_log=[" + quicLogString() + "]" +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    public synchronized PuffStatics newCopy() {
        PuffStatics statics = null;
        try {
            // Object.clone gives a shallow copy: the lists, stepInfoList, ext, chunkInfo and the
            // counter are the same objects in both, while primitives are copied.
            statics = (PuffStatics) clone();
        } catch (CloneNotSupportedException e) {
            // statics is null
        } finally {
            // Fallback when cloning fails: a fresh instance with only the listed fields copied,
            // while result, the lists and the byte counts start at their defaults.
            if (statics == null || statics == this) {
                statics = new PuffStatics();
                statics.tokenStartTimeMillis = tokenStartTimeMillis;
                // Both this value and the upload end time come from getUploadEndTime, which stamps
                // the current time into this object if it was still unset.
                statics.tokenEndTimeMillis = getUploadEndTime();
                statics.mode = mode;
                statics.fileType = fileType;
                statics.fileSize = fileSize;
                statics.fileKey = fileKey;
                statics.module = module;
                statics.uploadFilePath = uploadFilePath;
                statics.strategy = strategy;
                statics.threads = threads;
                statics.ext = ext;
                statics.chunkInfo = chunkInfo;
                statics.failOverCount = failOverCount;
                statics.mWrapCallback = mWrapCallback;
                statics.presetNetworkType = presetNetworkType;
                statics.md5 = md5;
                statics.ctx_extra = ctx_extra;
                statics.isQuic = isQuic;
                statics.uploadStartTimeMillis = uploadStartTimeMillis;
                statics.hasReportQuicFail = hasReportQuicFail;
                statics.uploadEndTimeMillis = getUploadEndTime();
            }
        }
        return statics;
    }

}
