/*
 * Declares Retrofit endpoints for order returns: reading refundable amounts and tips by query map,
 * and posting return submissions, edits and return logistics as request bodies. Each call emits
 * its result through an RxJava Observable.
 */
package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderReturnDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * IOrderReturnApi
 *
 */
public interface IOrderReturnApi {

	/**
	 * 订单的退货金额/数量/赠品
	 *
	 * @param url
	 * @param header
	 * @param paramData
	 * @return
	 */
	@GET
	Observable<OrderReturnDto> getOrderReturnDto(@Url String url,
			@HeaderMap HashMap<String, String> header,
			@QueryMap HashMap<String, String> paramData);

	/**
	 * Posts return logistics and emits the raw String response, whereas addReturn wraps its result
	 * in JResultBean, so callers read the two outcomes differently. A null body makes Retrofit
	 * throw IllegalArgumentException.
	 */
	@POST
	Observable<String> addReturnLogistics(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object paramData);

	/**
	 * 提交退单
	 */
	@POST
	Observable<JResultBean<String>> addReturn(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object paramData);

	/**
	 * 编辑退单
	 */
	@POST
	Observable<String> editReturn(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object paramData);


	/**
	 * 获取云掌柜退货提示语
	 *
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@GET
	Observable<JResultBean<String>> getOrderReturnTips(@Url String url,
			@HeaderMap HashMap<String, String> header,
			@QueryMap HashMap<String, String> queryMap);

}
