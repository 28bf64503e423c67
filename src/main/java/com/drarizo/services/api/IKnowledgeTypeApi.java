package com.drarizo.services.api;

import com.drarizo.bean.KnowledgeTypeDto;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

import retrofit2.Call;

/**
 * 知识库类型接口
 */

public interface IKnowledgeTypeApi {

    /**
     * 获取康果知识类型列表
     * @param url
     * @param headers
     * @return
     */
    @GET
    Call<KnowledgeTypeDto[]> getKnowledgeTypeList(@Url String url, @HeaderMap HashMap<String, String> headers);
}
