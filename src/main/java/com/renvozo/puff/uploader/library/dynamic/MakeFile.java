/*
 * Finishes the upload by posting the saved per-block contexts, joined with commas, to /mkfile/.
 * The path carries the file size, the UrlSafeBase64-encoded mime type and file name, an optional
 * key and any extra fields. The result marks every block record of the record key as finished or
 * unfinished. The context string, the file's MD5 and, on success, the returned etag are copied
 * into the statistics. A null next stage is always returned, so the upload loop ends here.
 */
package com.renvozo.puff.uploader.library.dynamic;

import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.db.PuffDBHelper;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.utils.PuffStatics;
import com.renvozo.puff.utils.PuffUtils;

import com.renvozo.puff.uploader.library.utils.UrlSafeBase64;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行完毕
 */
public class MakeFile extends Stage {

    private final PuffClient puffClient;

    public MakeFile(PuffClient puffClient) {
        this.puffClient = puffClient;
    }

    @Override
    public Pair<Puff.Response, Stage> execute(DynamicContext context) {
        File file = new File(context.getPuffBean().getFilePath());

        // 生成请求路径
        PuffOption puffOption = context.getPuffBean().getPuffOption();

        // Both values are encoded so that each can sit inside a single path segment.
        String mimeAndName = String.format(Locale.ENGLISH, "/mimeType/%s/fname/%s", UrlSafeBase64.encodeToString(puffOption.mimeType), UrlSafeBase64.encodeToString(file.getName()));

        String key = "";
        // A missing key only logs a warning, and the key segment is left out of the path.
        if (!TextUtils.isEmpty(context.getToken().key)) {
            key = String.format("/key/%s", UrlSafeBase64.encodeToString(context.getToken().key));
        } else {
            PLog.warn("Token key == null or empty! %s", context.getToken());
        }

        String extraParam = "";
        if (puffOption.getExtraFields().size() != 0) {
            String[] extra = new String[puffOption.getExtraFields().size()];
            int idx = 0;
            // Each extra field becomes a name/value path segment. Only the value goes through
            // UrlSafeBase64; the name is used as it is.
            for (Map.Entry<?, ?> en : puffOption.getExtraFields().entrySet()) {
                extra[idx] = String.format(Locale.ENGLISH, "%s/%s", en.getKey(), UrlSafeBase64.encodeToString(String.valueOf(en.getValue())));
                idx++;
            }
            extraParam = "/" + TextUtils.join("/", extra);
        }

        // For a 10-byte file with no key and no extra fields, the path is /mkfile/10 followed by
        // the mimeType and fname segments.
        String requestPath = String.format(Locale.ENGLISH, "/mkfile/%d%s%s%s", context.getFileSize(), mimeAndName, key, extraParam);

        // The first part of the pair is kept as the block index sequence for the statistics.
        Pair<String, List<String>> contextsBlockIndex = PuffDBHelper.getContexts(PuffContext.getContext(), context.getRecordKey());
        // A null context list is treated as empty. The list is joined with "," and the
        // result becomes the request body.
        List<String> contexts = contextsBlockIndex.second;
        if (contexts == null) {
            contexts = new ArrayList<>();
        }
        String[] ctx = new String[contexts.size()];
        for (int i = 0; i < contexts.size(); i++) {
            ctx[i] = contexts.get(i);
        }
        String w = TextUtils.join(",", ctx);


        byte[] body = w.getBytes();

        this.requestingUrl = context.getRequestUrl();
        String url = String.format("%s%s", requestingUrl, requestPath);
        Puff.Response response = puffClient.post(url, context.getPostParams(body), context.getCancelSignal(), context.getCallback());
        PLog.debug("mkfile result:" + response);

        if (response.isSuccess()) {
            // Success sets every record of this key to state 1, and failure sets it to 0. The
            // uploader then deletes the records once the loop ends.
            PuffDBHelper.updateAllState(PuffContext.getContext(), context.getRecordKey(), 1);
        } else {
            PuffDBHelper.updateAllState(PuffContext.getContext(), context.getRecordKey(), 0);
        }

        PuffStatics stat = context.getStatics();
        if (stat != null) {
            stat.upBlockIndexSeq = contextsBlockIndex.first;
            JSONObject ext = stat.ctx_extra;
            if (ext != null) {
                // A JSONException while filling the statistics is only printed, and the response
                // is still returned.
                try {
                    ext.put("ctx", w);
                    ext.put("md5", PuffUtils.getFileMd5Value(context.getPuffBean().getFilePath()));
                    if (response.isSuccess() && response.response != null) {
                        ext.put("etag", response.response.optString("etag"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return new Pair<Puff.Response, Stage>(response, null);
    }
}
