/*
 * Lazily builds one process-wide Cronet engine. The engine gets a JSON string of QUIC options and,
 * when one can be created, a cache directory under the external cache. Its native log messages are
 * collected in memory. getCronetEngine uses double-checked locking on the class monitor over
 * volatile fields, so concurrent callers share one engine, and shutdown clears both fields under
 * the same lock so the next call builds a fresh engine. obtainQuicLog drains the collected
 * messages into a statistics object.
 */
package com.renvozo.puff.quic;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.util.io.FileUtils;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.impl.CronetUrlRequestContext;
import org.chromium.net.impl.LogMessageHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class CronetNetworkManager {

    /**
     * Volatile so the unlocked null check in getCronetEngine sees a fully published engine; it is
     * null before first use and again after shutdown.
     */
    private static volatile CronetEngine sCronetEngine;

    /**
     * Created together with the engine and dropped with it in shutdown; while it is null,
     * obtainQuicLog reports that no log exists.
     */
    private static volatile CronetLogHandler sLogHandler;

    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes, used only on the branch where no cache directory could be
     * made.
     */
    private static final int MAX_LOG_WRITE_BYTES = 5 * 1024 * 1024;

    /**
     * Produces a single "QUIC" object with 10-second idle and handshake timeouts, the same option
     * string for both connection sides, and stored server configs. If a put throws, the error is
     * printed and whatever was added is still serialized, so the result is at least "{}".
     */
    private static String constructCronetOptions() {
        JSONObject options = new JSONObject();
        JSONObject quicOptions = new JSONObject();
        try {
            quicOptions.put("idle_connection_timeout_seconds", 10L)
                    .put("max_time_before_crypto_handshake_seconds", 10L)
                    .put("max_idle_time_before_crypto_handshake_seconds", 10L)
                    .put("connection_options", "TBBR")
                    .put("client_connection_options", "TBBR")
                    .put("store_server_configs_in_properties", true);
            options.putOpt("QUIC", quicOptions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options.toString();
    }

    /**
     * Reached from native code as well as Java; the second null check inside the lock stops two
     * threads that both saw null from each building an engine.
     */
    @CalledByNative
    static CronetEngine getCronetEngine() {
        if (sCronetEngine == null) {
            synchronized (CronetNetworkManager.class) {
                if (sCronetEngine == null) {
                    ExperimentalCronetEngine.Builder builder = new ExperimentalCronetEngine.Builder(PuffContext.getContext());
                    String cacheDir = obtainCronetCacheDirPath();
                    // A null or empty path means there is no context or the directory could not be
                    // created, so the builder is configured without a storage path and with the 5
                    // MiB limit.
                    if (TextUtils.isEmpty(cacheDir)) {
                        builder.a(1, MAX_LOG_WRITE_BYTES);
                    } else {
                        builder.a(cacheDir);
                        // With a directory, the builder gets its path and a 20 × 1024 × 1024 =
                        // 20,971,520 byte limit.
                        builder.a(3, 20 * 1024 * 1024);
                    }
                    sCronetEngine = builder.a(0)
                            .c(constructCronetOptions())
                            .b(false)
                            .d(true)
                            .a();
                    // A new handler is made for each new engine, so messages gathered before a
                    // shutdown are not carried into the next engine's handler.
                    sLogHandler = new CronetLogHandler();
                    CronetUrlRequestContext.nativeSetLogMessageHandler(sLogHandler);
                }
            }
        }
        return sCronetEngine;
    }

    /**
     * 是否是http3客户端异常
     */
    public static boolean isQuicCronetError(Puff.Response response) {
        // Both bounds are exclusive: -30001 and -34999 match, while -30000 and -35000 do not.
        return response.statusCode < -30000 && response.statusCode > -35000;
    }

    /**
     * Returns null when there is no context or the directory can't be created, which sends
     * getCronetEngine down the no-storage branch.
     */
    private static String obtainCronetCacheDirPath() {
        if (PuffContext.getContext() != null) {
            String cacheDir = PuffContext.getContext().getExternalCacheDir() + File.separator + "cronet-cache";

            return FileUtils.createDir(cacheDir) != null ? cacheDir : null;
        }
        return null;
    }

    private static String obtainNetLogDirPath() {
        if (PuffContext.getContext() != null) {
            String path = PuffContext.getContext().getExternalCacheDir() + File.separator + "cronetPuff";
            return FileUtils.createDir(path) != null ? path : null;
        }
        return null;
    }

    /**
     * Moves every buffered message into statics.quic_log and empties the buffer, so each message
     * is reported once. Returns false and leaves statics untouched when no handler exists.
     */
    public static boolean obtainQuicLog(PuffStatics statics) {
        if (sLogHandler != null) {
            statics.quic_log = sLogHandler.obtainAllLogAndClear();
            return true;
        }
        return false;
    }

    /**
     * After the unlocked check, the locked block calls getCronetEngine, which rebuilds the engine
     * if another thread cleared it in between. If shutdown throws, the exception is printed and
     * both fields stay set.
     */
    public static void shutdown() {
        if (sCronetEngine != null) {
            try {
                synchronized (CronetNetworkManager.class) {
                    getCronetEngine().shutdown();
                    sCronetEngine = null;
                    sLogHandler = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    private static void startNetLog() {
        try {
            CronetEngine engine = getCronetEngine();
            if (engine instanceof ExperimentalCronetEngine) {
                String path = obtainNetLogDirPath();
                PLog.debug("startNetLog file path" + path);
                if (!TextUtils.isEmpty(path)) {
                    ((ExperimentalCronetEngine) engine).startNetLogToDisk(path, false, 5 * 1024 * 1024);
                }
            }
        } catch (Exception e) {
            PLog.warn("startCronetLog exception....", e);
        }
    }

    /**
     * Goes through getCronetEngine, so calling it with no engine builds one first.
     */
    private static void stopNetLog() {
        getCronetEngine().stopNetLog();
    }

    /**
     * Buffers native log messages in arrival order; writers and the draining reader lock the same
     * monitor, since mutex is the handler itself.
     */
    public static class CronetLogHandler implements LogMessageHandler {

        private final List<String> logList = new LinkedList<>();

        private final Object mutex = this;

        /**
         * Copies and removes each entry under one lock, so a message that arrives during a drain
         * lands in the next batch instead of being lost. An empty buffer yields a zero-length
         * array.
         */
        public String[] obtainAllLogAndClear() {
            String[] logArray;
            synchronized (mutex) {
                logArray = new String[logList.size()];
                int x = 0;
                Iterator<String> it = logList.iterator();
                while (it.hasNext()) {
                    logArray[x] = it.next();
                    it.remove();
                    x++;
                }
            }
            return logArray;
        }

        @Override
        public void onMessageCallback(int level, String file, long lineNumber, String msg) {
            PLog.debug("logMsg:" + msg);
            synchronized (mutex) {
                logList.add(msg);
            }
        }
    }

    public static final QuicAddressInfo[] QUIC_HOST_ARRAY = new QuicAddressInfo[]{
            new QuicAddressInfo("pre-quic.upload.example", 443, 443),
            new QuicAddressInfo("up-quic.upload.example", 443, 443)
    };

}
