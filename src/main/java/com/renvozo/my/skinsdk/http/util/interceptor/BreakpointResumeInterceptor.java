/*
 * Rewrites download requests so they resume from where a partial local file stopped. addRecord
 * registers a request with its target file path. When a matching request passes through, intercept
 * checks the custom RFBP header and, if no Range is set, computeRangeHeader checks the stored
 * download record against the file and returns a "bytes=N-" value. The RFBP header is then swapped
 * for Range. Each matched request drops its record whatever the outcome, so a record serves a
 * single pass through the chain, and unmatched requests go through unchanged.
 */
package com.renvozo.my.skinsdk.http.util.interceptor;

import android.text.TextUtils;

import com.renvozo.my.skinsdk.http.HttpRequest;
import com.renvozo.my.skinsdk.http.util.FileUtils2;
import com.renvozo.my.skinsdk.http.util.Logger;
import com.renvozo.my.skinsdk.http.download.db.DownloadDatabase;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 断点续传检查和添加RANGE头拦截器
 * <p>
 * 本方法检查一个请求是如果是带有RFBP头部，则会根据下载记录添加RANGE头实现断点续传
 *
 */
public class BreakpointResumeInterceptor implements Interceptor {

    private static final String TAG = "b";

    /**
     * Maps each request to its local file path; insertion order decides which request findTask
     * returns when URLs repeat. All access goes through synchronized methods, because intercept
     * can run on several OkHttp threads at once.
     */
    private LinkedHashMap<HttpRequest, String> records = new LinkedHashMap<>();

    private synchronized String getRecord(HttpRequest task) {
        return records.get(task);
    }

    private synchronized void removeRecord(HttpRequest task) {
        records.remove(task);
    }

    public synchronized void addRecord(HttpRequest task, String filepath) {
        records.put(task, filepath);
    }

    /**
     * Compares the string form of request.url() with getUrl(). When several tasks share a URL, the
     * earliest-added one wins.
     */
    private synchronized HttpRequest findTask(Request request) {
        for (Map.Entry<HttpRequest, String> en : records.entrySet()) {
            HttpRequest hr = en.getKey();
            if (request.url()
                    .toString()
                    .equals(hr.getUrl())) {
                return hr;
            }
        }

        return null;
    }

    /**
     * Returns an empty string whenever resuming isn't possible. When the record is missing,
     * incomplete or inconsistent it also deletes the partial file, and in the inconsistent cases
     * the database row too, so the download restarts from byte 0.
     */
    private String computeRangeHeader(HttpRequest request, String filepath) {
        if (request == null || TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(filepath)) {
            Logger.logger.debug(TAG, Logger.threadTag() + "tryModifyRequestRangeHeader no helper request is not breakpoint resume");
            return "";
        }

        //尝试查询对应的数据库uri的数据
        DownloadDatabase database = new DownloadDatabase(request.getContext());
        JSONObject json = database.queryByUrl(request.getUrl());

        if (json == null || !json.has("filesize") || !json.has("write")) {
            //找不到报错的数据或写入数据不全，需要重新下载整个文件
            FileUtils2.deleteFile(filepath);
            Logger.logger.debug(TAG, Logger.threadTag() + "tryModifyRequestRangeHeader no record request is not breakpoint resume"); // 没有记录，这个请求不是断点续传！
            return "";
        }

        // Example: filesize 1000 and write 400, with a 400-byte file on disk, gives "bytes=400-".
        long totalLength = json.optLong("filesize", 0L);
        long localWriteLength = json.optLong("write", 0L);

        Logger.logger.debug(TAG, Logger.threadTag()
                + "tryModifyRequestRangeHeader query in record [FileSize/Write][" + totalLength + "/" + localWriteLength + "]");

        // A record with no known size, or one claiming the whole file or more was written, can't
        // be resumed.
        if (totalLength <= localWriteLength || totalLength <= 0) {
            //找到的记录写入数据不合法，删除记录，重新下载整个文件
            // clean
            database.deleteByUrl(request.getUrl());
            FileUtils2.deleteFile(filepath);

            Logger.logger.warn(TAG, Logger.threadTag() + "tryModifyRequestRangeHeader find the record error or file error, delete it : " + request.getUrl());
            return "";
        }

        // The file on disk must be exactly as long as the recorded write count; a missing file
        // gives -1 and fails this check as well.
        if (FileUtils2.getFileLength(filepath) != localWriteLength) {
            //记录中的下载长度与实际的下载文件的长度不符，重新下载整个文件
            // clean
            database.deleteByUrl(request.getUrl());
            FileUtils2.deleteFile(filepath);

            Logger.logger.warn(TAG, Logger.threadTag() + "tryModifyRequestRangeHeader find the record error or file error, delete it : " + request.getUrl());
            return "";
        }

        //---RANGE-HEADER BEGIN---
        String rg = RANGE_HEADER_PREFIX + String.valueOf(localWriteLength) + RANGE_HEADER_SUFFIX;
        Logger.logger.debug(TAG, Logger.threadTag() + "tryModifyRequestRangeHeader url : " + request.getUrl() + " the header is : " + rg);
        return rg;
        //---RANGE-HEADER END---
    }

    public static final String RANGE_HEADER             = "Range";
    private static final String RANGE_HEADER_PREFIX      = "bytes=";
    private static final String RANGE_HEADER_SUFFIX      = "-";
    //自定义的断点续传标记头部
    public static final String  RANGE_RESUME_FLAG_HEADER = "RFBP";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpRequest task = findTask(request);
        if (task == null) {
            Logger.logger.debug(TAG, Logger.threadTag() + "Chain no task in map: " + request.url());
        } else {
            // Requests without the RFBP flag are left as they are, and their record is discarded.
            if (TextUtils.isEmpty(request.header(RANGE_RESUME_FLAG_HEADER))) {
                Logger.logger.debug(TAG, Logger.threadTag() + "Chain arrive a NO-RFBP request : " + request.url()); // 请求不是RFBP请求
                removeRecord(task);
            } else {
                // A Range header the caller already set takes priority, and none is computed.
                if (!TextUtils.isEmpty(request.header(RANGE_HEADER))) {
                    // 请求 header 已经有 Range 字段
                    Logger.logger.debug(TAG, Logger.threadTag() + "Chain arrive a RFBP request but Range has value :" + request.url() + "  Range:" + request.header(RANGE_HEADER));
                    removeRecord(task);
                } else {
                    // 请求 header 没有 Range 字段
                    String newRange = computeRangeHeader(task, getRecord(task));
                    if (!TextUtils.isEmpty(newRange)) {
                        Request.Builder builder = request.newBuilder();
                        // Removing the flag means later interceptors and the server see only the
                        // Range header.
                        builder.removeHeader(RANGE_RESUME_FLAG_HEADER);
                        builder.header(RANGE_HEADER, newRange);
                        removeRecord(task);
                        Logger.logger.debug(TAG, Logger.threadTag() + "Chain a RFBP request success : " + request.url());
                        return chain.proceed(builder.build());
                    } else {
                        Logger.logger.debug(TAG, Logger.threadTag() + "Chain arrive a RFBP request but Range modify nothing :" + request.url());
                        removeRecord(task);
                    }
                }
            }
        }

        // Unmatched and non-resumable requests, including RFBP ones whose range came back empty,
        // proceed with their headers unchanged, flag header included.
        return chain.proceed(request);
    }
}
