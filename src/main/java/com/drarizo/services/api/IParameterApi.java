package com.drarizo.services.api;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 参数配置
 * 
 */
public interface IParameterApi {

	/**
	 * 获取参数值
	 * 
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@GET
	Observable<String> getPValue(@Url String url,
			@HeaderMap HashMap<String, String> header,
			@QueryMap HashMap<String, String> queryMap);

}
