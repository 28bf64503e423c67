/*
 * Retrofit interface for knowledge calls. GETs fetch an array of KnowledgeDto, a single
 * KnowledgeAnswerDto, and records wrapped in AjaxResultDto, while sendAnswerResults POSTs a
 * serialized body.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.KnowledgeAnswerDto;
import com.drarizo.bean.KnowledgeDto;
import com.drarizo.bean.KnowledgeRecordsDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 康果知识接口
 */
public interface IKnowledgeApi {
    @GET()
    Observable<KnowledgeDto[]> getKnowledgeList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<KnowledgeAnswerDto> getKnowledgeAnswer(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    /**
     * The result is a raw AjaxResultDto, so any payload it carries is untyped here, unlike
     * getKnowledgeRecords, whose wrapper names KnowledgeRecordsDto.
     */
    @POST()
    Observable<AjaxResultDto> sendAnswerResults(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @GET()
    Observable<AjaxResultDto<KnowledgeRecordsDto>> getKnowledgeRecords(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);


}
