package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 客户端果树详细
 * 
 */
public interface IMobilePersonFruitDetailApi {
    
    
	// 收成果树
	@GET
    Observable<JResultBean<String>> PickFruit(@Url String url,
			@HeaderMap HashMap<String, String> header,
			@QueryMap HashMap<String, String> queryMap);
}
