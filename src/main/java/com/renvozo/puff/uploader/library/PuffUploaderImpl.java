/*
 * Entry uploader that checks the file and the token, then hands the work to one shared form
 * uploader for small files or forced form upload, and to a parallel chunk uploader otherwise.
 * Chunk uploaders are cached per key generated from the token key and the file, so repeated
 * uploads of the same file reuse one instance. Both kinds share this object's server and HTTP
 * client.
 */
package com.renvozo.puff.uploader.library;

import android.support.annotation.Nullable;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.dynamic.ParallelUploader;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.uploader.library.net.PuffHttpClient;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class PuffUploaderImpl extends PuffUploader {

    private final Puff.Server mServer;
    private final PuffClient mPuffClient;

    private volatile PuffFormUploader mFormUploader;

    private ConcurrentHashMap<String, PuffUploader> uploaderMap;

    public PuffUploaderImpl(Puff.Server server, boolean quicEnable) {
        mServer = server;
        mPuffClient = new PuffHttpClient(server, quicEnable);
        PLog.debug("init Puff uploader with : %s, enableQuic = %b", server, quicEnable);
    }

    @Override
    public PuffClient getPuffClient() {
        return mPuffClient;
    }

    @Override
    public Puff.Response upload(Puff.Server server, @Nullable PuffConfig puffConfig, PuffBean puff, PuffStatics statics, Puff.Token token, PuffClient.CancelSignal cancelSignal,
                                PuffClient.BytesWrittenCallback callback, Puff.Callback callbackDelegate) throws Exception {
        //转化useQuic字段到PuffStatics
        token.server.checkServerUrlStackInit(puffConfig != null ? puffConfig.enableQuic : false);
        Puff.Server serverBean = token.server;
        // statics.isQuic is taken from the top URL of the stack before any upload is tried.
        statics.isQuic = serverBean.isQuicUrl(serverBean.serverUrlStack.peekServerUrl());

        PuffToken puffToken = PuffToken.parse(token.token);
        File file = new File(puff.getFilePath());
        // Passing null data means only the file is checked, in this order: missing file,
        // unparsable token, zero length. Each case returns an error response instead of throwing.
        Puff.Response invalidArgResp = checkArgument(null, file, puffToken);
        if (invalidArgResp != null) {
            PLog.debug("we find invalid argument when submit upload task!");
            return invalidArgResp;
        }

        PuffUploader uploader;

        // This evaluates as (config present and forced) or small. For example, with a threshold of
        // 4 MB a file of exactly 4 MB still goes to the form uploader, because the test is <=.
        if (puffConfig != null && puffConfig.isForceFormUpload()// 强制直传
                || file.length() <= mServer.getThresholdSize()) {
            uploader = getFormUploader();
        } else {
            String gen = token.server.getKeyGenerator().gen(token.key, new File(puff.getFilePath()));
            uploader = getChunkUploader(gen);
        }

        // Passes mServer rather than the server argument.
        return uploader.upload(mServer, puffConfig, puff, statics, token, cancelSignal, callback, callbackDelegate);
    }

    private static Puff.Response checkArgument(byte[] data, File file, PuffToken token) {
        String errorMsg = null;
        if (!(file != null && file.exists()) && data == null) {
            errorMsg = "file dose not exist or data is null!";
        }
        Puff.Response response = null;
        if (errorMsg != null) {
            response = PuffError.invalidArgument(errorMsg);
        } else {
            // PuffToken.parse returns the shared NULL on failure, so an identity check is enough
            // here.
            if (token == null || token == PuffToken.NULL) {
                response = PuffError.invalidToken("invalid token");
            } else {
                if (file != null && file.length() == 0 || data != null && data.length == 0) {
                    response = PuffError.zeroData(String.format("file or data size is zero; path:%s canread: %s",
                            file == null ? "data" : file.getAbsolutePath(), String.valueOf(file == null || file.canRead())));
                }
            }
        }
        return response;
    }

    /**
     * Synchronized on this instance, so the map and any missing uploader for a key are each
     * created only once; entries are never removed.
     */
    private synchronized PuffUploader getChunkUploader(String key) {
        if (uploaderMap == null) {
            uploaderMap = new ConcurrentHashMap<>();
        }

        PuffUploader uploader = uploaderMap.get(key);
        if (uploader == null) {
            uploader = new ParallelUploader(mServer, mPuffClient);
            uploaderMap.put(key, uploader);
        }
        return uploader;
    }

    private PuffUploader getFormUploader() {
        // Double-checked creation; volatile on mFormUploader lets the unlocked first read see a
        // fully built instance.
        if (mFormUploader == null) {
            synchronized (PuffUploaderImpl.this) {
                if (mFormUploader == null) {
                    mFormUploader = new PuffFormUploader(mServer, mPuffClient);
                }
            }
        }
        return mFormUploader;
    }
}
