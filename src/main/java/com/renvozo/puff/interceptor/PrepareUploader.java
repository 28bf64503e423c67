/*
 * Chooses the uploader for the current token and stores it on the PuffCall for ExecuteUpload. A
 * bean naming a custom uploader class gets a reflectively created instance. Otherwise the uploader
 * is chosen by the token's server name. Uploaders are cached per instance in a concurrent map and
 * created under a class-wide lock, so calls for the same server share one uploader. The
 * interceptor also fills chunk size, file key and upload mode in the statistics before proceeding.
 */
package com.renvozo.puff.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.PuffStepInfo;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.recorder.FileRecorder;
import com.renvozo.puff.uploader.library.recorder.HashKeyGenerator;
import com.renvozo.puff.uploader.wrapper.ICustomPuffUploader;
import com.renvozo.puff.uploader.wrapper.IPuffUploader;
import com.renvozo.puff.uploader.wrapper.MeituUploader2;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 拦截器：创建上传工具。
 * -----------------------------------
 * 根据当前 Token 的 server（或自定义上传工具类），返回对应的上传工具。
 * -----------------------------------
 */

public class PrepareUploader implements Interceptor {

    /**
     * Keys are server.toString() for built-in uploaders and the class simple name for custom ones.
     * Entries live as long as this interceptor instance.
     */
    private final ConcurrentHashMap<String, IPuffUploader> mPuffUploaderMap = new ConcurrentHashMap<>();

    @Override
    public Puff.Response onIntercept(Chain chain) throws Exception {
        PLog.debug("PrepareUploader start");

        IPuffUploader uploader = null;
        PuffCall puffCall = chain.getPuffCall();

        Puff.Token currentToken = puffCall.getCurrentToken();
        PuffConfig config = puffCall.getPuffImpl().getPuffConfig();
        PuffStatics statics = puffCall.getStatics();

        if (puffCall.getPuffBean().customUploader() != null) {
            ICustomPuffUploader customUploader = this.findCustomUploader(puffCall.getPuffBean().customUploader());
            uploader = customUploader;
            if (uploader != null) {
                // A cached custom uploader is re-initialized on every call with the current
                // token's server and no OkHttp listener. If currentToken is null, this dereference
                // throws and the chain turns it into the -20003 response.
                uploader.init(currentToken.server, config, null);
                customUploader.initOtherParams(puffCall.getPuffBean());
            }
        } else {
            uploader = this.findUploader(currentToken, config);
        }

        statics.addStepInfo(new PuffStepInfo(getInterceptorName() + ".onIntercept()"));

        // Returns the -20004 error without proceeding, so ExecuteUpload is not reached.
        if (uploader == null) {
            Puff.Error errorMsg = new Puff.Error("upload", String.format("We can not find uploader for %s", currentToken), -20004);
            return new Puff.Response(errorMsg);
        }

        puffCall.setPuffUploader(uploader);
        statics.chunkSize = currentToken.server.getChunkSize();
        statics.fileKey = currentToken.key;
        // 1: 文件大于阈值，分片上传；0: 普通上传
        statics.mode = puffCall.getPuffBean().getFileSize() > currentToken.server.getThresholdSize() ? 1 : 0;
        return chain.proceed(chain.getPuffCall());
    }

    /**
     * Same lazy recorder set-up as PrepareToken.fillArguments, but the key generator is seeded
     * with server.name alone. It runs only when a new built-in uploader is created, and only fills
     * what is still null.
     */
    private void checkArgument(PuffConfig config, Puff.Server server) throws Exception {
        if (server.getChunkRecorder() == null) {
            //1.1 create Recorder objects
            String cacheDirName = "PuffCaches";
            File cacheDirFile = new File(PuffContext.getContext().getCacheDir(), cacheDirName);
            File uploadFile = new File(cacheDirFile, server.name);
            if (!uploadFile.exists()) {
                uploadFile.mkdirs();
                uploadFile.mkdir();
            }

            FileRecorder chunkRecorder = new FileRecorder(uploadFile.getAbsolutePath());
            server.setChunkRecorder(chunkRecorder);
        }
        //1.2 create keyGenerator
        if (server.getKeyGenerator() == null) {
            HashKeyGenerator hashKeyGenerator = new HashKeyGenerator(server.name);
            server.setKeyGenerator(hashKeyGenerator);
        }
    }

    @Override
    public Puff.Response onInterceptorError(Throwable monstrous) {
        // Every failure here maps to the same fixed message and code -20003. The throwable is not
        // included.
        Puff.Error errorMsg = new Puff.Error("upload", "Some error have occurred when we find uploader.", -20003);
        return new Puff.Response(errorMsg);
    }

    @Override
    public String getInterceptorName() {
        return "PrepareUploader";
    }

    @Override
    public void onHandleCommand(Chain chain, PuffCommand command) {
        PLog.debug("onHandleCommand PrepareUploader ");
    }

    /**
     * Servers whose toString() values are equal share one cached uploader.
     */
    private String generateKey(Puff.Server server) {
        return server.toString();
    }

    private IPuffUploader createUploader(Puff.Server server, PuffConfig config) throws Exception {

        IPuffUploader uploader = null;
        // Either of the two recognized server names gets the same uploader class. Any other name
        // leaves uploader null, which onIntercept reports as -20004.
        switch (server.name) {
            case "qiniu": {
                uploader = new MeituUploader2();
                break;
            }

            case "mtyun": {
                uploader = new MeituUploader2();
                break;
            }
        }

        if (uploader != null) {
            // The listener comes from getOnInitOkHttpClientListener, so a subclass can customize
            // the HTTP client the uploader builds.
            uploader.init(server, config, getOnInitOkHttpClientListener());
        }

        return uploader;
    }

    /**
     * Returns null by default, meaning no customization.
     */
    protected IPuffUploader.IOnInitOkHttpClientListener getOnInitOkHttpClientListener() {
        return null;
    }

    /**
     * Double-checked lookup. The lock is on the class, not the instance, so creation is serialized
     * even across PrepareUploader instances. A null result from createUploader is not cached, so
     * an unknown server is retried on each call.
     */
    private IPuffUploader findUploader(Puff.Token currentToken, PuffConfig config) throws Exception {
        String key = generateKey(currentToken.server);
        IPuffUploader uploader = null;
        uploader = mPuffUploaderMap.get(key);
        if (uploader == null) {
            synchronized (PrepareUploader.class) {
                uploader = mPuffUploaderMap.get(key);
                if (uploader == null) {
                    checkArgument(config, currentToken.server);
                    uploader = createUploader(currentToken.server, config);
                    if (uploader != null) {
                        mPuffUploaderMap.put(key, uploader);
                    }
                }
            }
        }
        return uploader;
    }

    /**
     * Caches one instance per class simple name. newInstance needs an accessible no-argument
     * constructor. Any failure, including a failed cast, is logged and yields null, which becomes
     * the -20004 response.
     */
    private ICustomPuffUploader findCustomUploader(Class<? extends ICustomPuffUploader> customUploaderClass) {
        try {
            ICustomPuffUploader uploader = null;
            String className = customUploaderClass.getSimpleName();
            uploader = (ICustomPuffUploader) mPuffUploaderMap.get(className);
            if (uploader == null) {
                synchronized (PrepareUploader.class) {
                    uploader = (ICustomPuffUploader) mPuffUploaderMap.get(className);
                    if (uploader == null) {
                        uploader = customUploaderClass.newInstance();
                        mPuffUploaderMap.put(className, uploader);
                    }
                }
            }
            return uploader;
        } catch (Exception e) {
            PLog.warn(e);
            return null;
        }
    }
}
