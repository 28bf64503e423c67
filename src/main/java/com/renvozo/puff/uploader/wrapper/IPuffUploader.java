package com.renvozo.puff.uploader.wrapper;

import android.support.annotation.Nullable;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffConfig;

import okhttp3.OkHttpClient;

/**
 * Implementations here take their server in init, which must run before startUpload; getServer
 * returns that same server.
 */
public interface IPuffUploader {

    /**
     * 根据配置初始化上传组件
     * @param server Uploader 支持的云服务
     * @param globalConfig Puff 各项上传的配置
     * @throws Exception
     */
    void init(Puff.Server server, PuffConfig globalConfig, @Nullable IOnInitOkHttpClientListener onInitOkHttpClientListener) throws Exception;

    /**
     * 实现上传接口
     * @param puffCall 上传请求
     * @return 服务端返回
     * @throws Exception
     */
    Puff.Response startUpload(PuffCall puffCall) throws Exception;

    /**
     * 获取 Uploader 支持的的云服务
     * @return Puff.Server
     */
    Puff.Server getServer();

    /**
     * Called from init only when a listener is passed, with the client the uploader will send
     * requests through.
     */
    interface IOnInitOkHttpClientListener {
        /**
         * 初始化 IPuffUploader 所使用的 OkHttpClient 对象，
         * @param uploader 当前的 uploader
         * @param client uploader 内部使用的 OkHttpClient 对象
         */
        void onInitOkHttpClient(IPuffUploader uploader, OkHttpClient client);
    }

}
