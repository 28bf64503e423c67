/*
 * Declares a Retrofit service with two GET reads, one returning an array of QuestionnaireDto and
 * one a single QuestionnaireDetailDto, and one POST that sends a serialized body.
 */
package com.drarizo.services.api;

import com.drarizo.bean.QuestionnaireDetailDto;
import com.drarizo.bean.QuestionnaireDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IQuestionnaireApi {
    @GET
    Observable<QuestionnaireDto[]> getQuestionnaireDto(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<QuestionnaireDetailDto> getQuestionnaireDetailDto(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * The reply is emitted as plain String text, so the Retrofit setup needs a converter that
     * returns String, and the caller interprets any structure in it.
     */
    @POST
    Observable<String> submitQuestionnaire(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);
}
