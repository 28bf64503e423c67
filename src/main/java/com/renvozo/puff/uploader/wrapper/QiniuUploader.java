/*
 * Adapts Puff uploads to an upload manager configured from a Puff.Server and turns its
 * asynchronous completion into a blocking call. init builds the configuration, creates the manager
 * and, by reflection, replaces the manager's client with one from createOkHttpClient; it must run
 * before startUpload. startUpload stores the option's user agent in mUserAgentMap under a prefix
 * of the upload token, starts the upload and waits on the PuffCall. CompleteHandler then stores
 * the response, removes that entry and wakes the waiter.
 */
package com.renvozo.puff.uploader.wrapper;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.recorder.ChunkRecorder;
import com.renvozo.puff.uploader.library.recorder.KeyGenerator;
import com.renvozo.puff.utils.PuffStatics;
import com.qiniu.android.dns.DnsManager;

import f.j.a.b.c_2;
import f.j.a.b.d_2;
import f.j.a.d.e_2;
import f.j.a.d.g_2;
import f.j.a.d.h_2;
import f.j.a.d.i_2;
import f.j.a.d.k_2;
import f.j.a.d.l_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import l.a0;
import l.c0;
import l.f0;
import l.i0;
import l.k0;

import org.json.JSONObject;

/**
 * 七牛云服务的实现，适配七牛 SDK 到 Puff。
 */
public class QiniuUploader implements IPuffUploader {

    public static final String NAME = "qiniu";
    private k_2 mUploadManager;
    private Puff.Server mServer;
    /**
     * Keys are token prefixes from getTokenKey; startUpload adds an entry and CompleteHandler
     * removes it.
     */
    private ConcurrentHashMap<String, String> mUserAgentMap = new ConcurrentHashMap<>();

    /**
     * Adds a step that reads the outgoing User-Agent header and, when its tail matches a key in
     * mUserAgentMap, sends the request with the mapped user agent in that header instead.
     */
    private f0 createOkHttpClient(f0 client) {
        f0.b_2 builder = client.r();
        builder.a(new c0() {
            @Override
            public k0 intercept(a_2 chain) throws IOException {
                i0 origin = chain.request();
                String ua = origin.a("User-Agent");
                String body = "";
                if (ua != null) {
                    // The key is the last ';'-separated piece, trimmed, minus a closing ')': "x;
                    // y; abc)" gives "abc", while a two-character piece such as "a)" gives none.
                    String[] algos = ua.split(";");
                    String lastAlgo = algos[algos.length - 1].trim();
                    if (lastAlgo.endsWith(")") && lastAlgo.length() > 2) {
                        body = lastAlgo.substring(0, lastAlgo.length() - 1);
                    }
                }
                String uploadToken = null;
                if (!TextUtils.isEmpty(body)) {
                    uploadToken = mUserAgentMap.get(body);
                }
                // With no key or no entry the original request proceeds unchanged.
                if (!TextUtils.isEmpty(uploadToken)) {
                    a0 newHeaders = chain.request().c().c().d("User-Agent", uploadToken).a();
                    origin = chain.request().f().a(newHeaders).a();
                }
                return chain.a(origin);
            }
        });
        return builder.a();
    }

    /**
     * The token must be non-null; surrounding spaces are dropped and tokens under 16 characters
     * are used whole, e.g. " abc " gives "abc".
     */
    private String getTokenKey(String uploadToken) {
        uploadToken = uploadToken.trim();
        return uploadToken.substring(0, Math.min(16, uploadToken.length()));
    }

    /**
     * The feature counts as present when a class with this name can be loaded.
     */
    private boolean isFastdnsEnabled() {
        try {
            Class.forName("f.h.a.a.d");
        } catch (ClassNotFoundException e) {
            PLog.warn("当前没有启用 Fastdns, 我们将使用默认的 dns 配置!");
            return false;
        }
        return true;
    }

    private String urlPath(String url) {
        return !TextUtils.isEmpty(url) ? Uri.parse(url).getHost() : url;
    }

    protected f.j.a.d.a_2 createConfigurationByServer(Puff.Server server) {
        ChunkRecorder iRecorder = server.getChunkRecorder();

        f.j.a.d.a_2.b_2 builder;
        QiniuRecorder recorder = new QiniuRecorder(iRecorder);
        d_2 host = new d_2(server.url);
        d_2 backupZone = new d_2(server.backupUrl);
        c_2 zone = new c_2(host, backupZone);
        builder = new f.j.a.d.a_2.b_2();
        // Sizes are cast from long to int, and timeouts become whole seconds by integer division:
        // 1500 ms gives 1, under 1000 ms gives 0.
        builder.c((int) server.getThresholdSize()).
                a((int) server.getChunkSize()).
                e(server.getMaxRetryTimes()).
                a(zone).
                a(recorder, new KeyGenerate(server.getKeyGenerator())).
                d((int) (server.getWriteTimeoutMillis() / 1000)).
                b((int) (server.getConnectTimeoutMillis() / 1000));

        // When the probe class loads, a null DnsManager is passed to the builder.
        if (isFastdnsEnabled()) {
            builder.a((DnsManager) null);
        }
        return builder.a();
    }

    @Override
    public Puff.Server getServer() {
        return mServer;
    }

    /**
     * mServer is set only after the manager and its client are in place, so getServer returns null
     * until init finishes.
     */
    @Override
    public void init(Puff.Server server, PuffConfig globalConfig, final IOnInitOkHttpClientListener onInitOkHttpClientListener) throws Exception {
        PLog.debug("init qiniu uploader: %s", server);
        f.j.a.d.a_2 config = createConfigurationByServer(server);
        mUploadManager = new k_2(config);
        injectOkClient(mUploadManager, onInitOkHttpClientListener);
        this.mServer = server;
    }

    /**
     * Reads the field named b of the manager, then the field named b of that object, and writes
     * back the client from createOkHttpClient.
     */
    protected void injectOkClient(k_2 uploadManager, IOnInitOkHttpClientListener onInitOkHttpClientListener) {
        try {
            Field fb = k_2.class.getDeclaredField("b");
            fb.setAccessible(true);
            Object b = fb.get(uploadManager);
            Field bb = f.j.a.c.b_2.class.getDeclaredField("b");
            bb.setAccessible(true);
            f0 client = (f0) bb.get(b);
            client = createOkHttpClient(client);
            bb.set(b, client);
            if (onInitOkHttpClientListener != null) {
                onInitOkHttpClientListener.onInitOkHttpClient(this, client);
            }
        } catch (Throwable e) {
            PLog.warn(e);
        }
    }

    @Override
    public Puff.Response startUpload(final PuffCall puffCall) {
        PuffBean puffBean = puffCall.getPuffBean();
        PuffOption puffOption = puffBean.getPuffOption();
        final PuffStatics puffStatics = puffCall.getStatics();
        puffStatics.addStepInfo(new PuffStepInfo("QiniuUploader.startUpload()"));
        // Progress is wired only when the call has a callback, and network waiting only when the
        // option has a ready handler.
        ProgressHandler progressHandler = puffCall.getCallback() == null ? null : new ProgressHandler(puffCall);
        CancelSignalHandler cancelSignalHandler = new CancelSignalHandler(puffCall);
        PuffOption.NetworkReadyHandler readyHandler = puffOption.readyHandler;
        QiniuNetworkReady networkReadyhandler = readyHandler == null ? null : new QiniuNetworkReady(readyHandler);
        Map<String, String> nullCustomParams = new HashMap<>();
        l_2 op = new l_2(nullCustomParams, puffOption.mimeType, true, progressHandler, cancelSignalHandler, networkReadyhandler);
        CompleteHandler completeHandler = new CompleteHandler(puffCall);
        Puff.Token currentToken = puffCall.getCurrentToken();
        // Added before the upload so CompleteHandler can compare the reported host with the last
        // listed domain.
        puffStatics.domainList.add(currentToken.server.url);
        // Registered before the upload starts so the header step finds it on the first request.
        mUserAgentMap.put(getTokenKey(currentToken.token), puffOption.getUserAgent());
        mUploadManager.a(new FixQiniuChineseNameBugFile(puffBean.getFilePath()), currentToken.key, currentToken.token, completeHandler, op);
        try {
            // done is read under the lock CompleteHandler takes to set it, so a completion before
            // the wait is not missed; the loop also absorbs spurious wakeups.
            synchronized (puffCall) {
                while (!completeHandler.done) {
                    puffCall.wait();
                }
            }
        } catch (Throwable e) {
            PLog.error(e);
            // The interrupt flag is restored and the call cancelled, and whatever response the
            // call then holds is returned.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            puffCall.cancel();
        }
        return puffCall.getResponse();
    }

    protected static class KeyGenerate implements f.j.a.d.c_2 {

        private KeyGenerator keyGenerator;

        public KeyGenerate(KeyGenerator keyGenerator) {
            this.keyGenerator = keyGenerator;
        }

        @Override
        public String gen(String key, File file) {
            return keyGenerator.gen(key, file);
        }
    }

    protected static class QiniuRecorder implements e_2 {

        private final ChunkRecorder recorder;

        public QiniuRecorder(ChunkRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void del(String key) {
            recorder.delete(key);
        }

        @Override
        public byte[] get(String key) {
            return recorder.get(key);
        }

        @Override
        public void set(String key, byte[] value) {
            recorder.set(key, value);
        }
    }

    protected static class CancelSignalHandler implements g_2 {

        private PuffCall puffCall;

        public CancelSignalHandler(PuffCall puffCall) {
            this.puffCall = puffCall;
        }

        @Override
        public boolean isCancelled() {
            return puffCall.isCancelled();
        }
    }

    protected static class ProgressHandler implements i_2 {

        private PuffCall puffCall;

        public ProgressHandler(PuffCall puffCall) {
            this.puffCall = puffCall;
        }

        @Override
        public void progress(String key, double percent) {
            PLog.debug("key: %s, progress: %.2f", key, percent * 100);
            long fileSize = puffCall.getPuffBean().getFileSize();
            // percent is a fraction: a 1000-byte file at 0.4567 gives 456 bytes, truncated, and
            // 45.67 reported.
            long writed = (long) (fileSize * percent);
            puffCall.getStatics().bytesWritten = writed;
            Puff.Callback callback = puffCall.getCallback();
            if (callback != null) {
                callback.onProgress(key, writed, percent * 100);
            }
        }
    }

    /**
     * Non-static because it removes the upload's entry from the outer mUserAgentMap.
     */
    protected class CompleteHandler implements h_2 {

        private PuffCall puffCall;
        /**
         * Set under the PuffCall lock with notifyAll; startUpload loops on it.
         */
        private volatile boolean done;

        public CompleteHandler(PuffCall puffCall) {
            this.puffCall = puffCall;
        }

        @Override
        public void complete(String key, f.j.a.c.h_2 info, JSONObject response) {
            PLog.debug("Qiniu upload complete! key: %s, status: %d, error: %s", key, info.a, info.e);
            Puff.Token token = puffCall.getCurrentToken();
            mUserAgentMap.remove(getTokenKey(token.token));
            PuffStatics puffStatics = puffCall.getStatics();
            Puff.Response resp;


            if (info != null && !TextUtils.isEmpty(info.g)) {
                String firstHost = "";
                boolean append = true;
                if (puffStatics.domainList.size() > 0) {
                    firstHost = puffStatics.domainList.get(puffStatics.domainList.size() - 1);
                }
                if (!firstHost.contains(info.g)) {
                    append = true;
                } else {
                    append = false;
                }
                if (append) {
                    puffStatics.domainList.add("http://" + info.g);
                }

                if (append) {
                    puffStatics.cdnAddressList.add("unknown");
                }
            }

            // One more CDN entry is always added, so each completion adds one or two.
            if (!TextUtils.isEmpty(info.h)) {
                puffStatics.cdnAddressList.add(info.h);
            } else {
                puffStatics.cdnAddressList.add("unknown");
            }

            // info.e() chooses between a response built from info.a and info.o and an error tagged
            // "upload".
            if (info.e()) {
                resp = new Puff.Response(info.a, info.o);
            } else {
                Puff.Error error = new Puff.Error("upload", info.e, info.a);
                resp = new Puff.Response(error);
            }
            // Stored before done is set, so the woken startUpload returns it.
            puffCall.setResponse(resp);
            synchronized (puffCall) {
                done = true;
                puffCall.notifyAll();
            }
        }
    }

    /**
     * Only getName is changed; the path used to read the file stays as given.
     */
    protected static class FixQiniuChineseNameBugFile extends File {

        public FixQiniuChineseNameBugFile(@NonNull String path) {
            super(path);
        }

        @Override
        @NonNull
        public String getName() {
            String name = super.getName();
            int len = name.length();
            char c;
            for (int i = 0; i < len; i++) {
                c = name.charAt(i);
                // The first control character other than tab, or any character from 0x7F up,
                // URL-encodes the whole name: "aé.jpg" becomes "a%C3%A9.jpg".
                if (!((c <= '\u001F' && c != '\t') || c >= '\u007f')) continue;
                try {
                    name = URLEncoder.encode(name, "UTF-8");
                } catch (Throwable e) {
                    // If encoding fails, the current time in milliseconds becomes the name.
                    name = String.valueOf(System.currentTimeMillis());
                }
                PLog.warn("Unexpected char %#04x at index %d of fileName in value: %s", (int) c, i, name);
                break;
            }
            return name;
        }
    }

    /**
     * Blocks the upload until the option's handler returns.
     */
    protected static class QiniuNetworkReady implements f.j.a.d.d_2 {

        private final PuffOption.NetworkReadyHandler readyHandler;

        public QiniuNetworkReady(PuffOption.NetworkReadyHandler readyHandler) {
            this.readyHandler = readyHandler;
        }

        @Override
        public void waitReady() {
            readyHandler.waitUntilNetworkReady();
        }
    }
}
