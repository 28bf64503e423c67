/*
 * Declares Retrofit endpoints for user notifications: the unread count, dialog notices, typed
 * paged lists, index summaries, deletion and marking as read. GET calls pass filters through a
 * query map and POST calls send a body object. Every call names its full URL and headers per
 * request and emits its result through an RxJava Observable.
 */
package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.Notify;
import com.drarizo.bean.NotifyIndex;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface INotifyApi {

	 /**
     * 获取未读消息数量
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
	@GET
    Observable<Integer> getUnReadCount(@Url String url,
                                @HeaderMap HashMap<String, String> header, @QueryMap HashMap<String, String> queryMap);


    /**
     * 获取通知信息列表（对话框）
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
	@GET
    Observable<BaseResult<Notify>> getShowDialogNotify(@Url String url,
			@HeaderMap HashMap<String, String> header, @QueryMap HashMap<String, String> queryMap);
  


    /**
     * 获取列表通知
     *
     * @param url       请求url
     * @param header    请求头
     * @param paramData 请求参数
     * @return 返回值
     */
    @POST
    Observable<PageDto<Notify>> getListByNotifyType(@Url String url,
                                                    @HeaderMap HashMap<String, String> header,
                                                    @Body Object paramData);

    /**
     * The response is typed as a bare NotifyIndex array, without a PageDto or BaseResult wrapper,
     * so the converter must decode the body straight into an array.
     */
    @GET
    Observable<NotifyIndex[]> getListForIndex(@Url String url,
                                     @HeaderMap HashMap<String, String> header,
                                     @QueryMap HashMap<String, String> queryMap);


    /**
     * 删除消息
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<String> delNotify(@Url String url,
            @HeaderMap HashMap<String, String> header, @Body Object paramData);
    
    /**
     * Like delNotify, this posts a body object and emits the response as a plain String.
     */
    @POST
    Observable<String> updateIsRead(@Url String url,
            @HeaderMap HashMap<String, String> header, @Body Object paramData);

}
