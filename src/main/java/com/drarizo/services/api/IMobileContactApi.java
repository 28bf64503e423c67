package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 客户端个人联系接口
 * 
 */

public interface IMobileContactApi {

	/**
	 * 获取用户联系信息
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@GET
	Observable<PageMobileContactDto> getAddress(@Url String url,
			@HeaderMap HashMap<String, String> header, @QueryMap HashMap<String, String> queryMap);

	/**
	 * 设置默认联系信息
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@GET
	Observable<String> setIsChecked(@Url String url,
			@HeaderMap HashMap<String, String> header, @QueryMap HashMap<String, String> queryMap);

	/**
	 * 获取默认联系信息
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@GET
	Observable<PageMobileContactDto> getIsChecked(@Url String url,
			@HeaderMap HashMap<String, String> header, @QueryMap HashMap<String, String> queryMap);

	/**
	 * 新增联系地址
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@POST
	Observable<String> addAddress(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object mMobilePersonContact);

	/**
	 * 编辑联系地址
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@POST
	Observable<String> editAddress(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object mMobilePersonContact);

	/**
	 * 删除联系地址
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@POST
	Observable<String> delAddress(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object mMobilePersonContact);

	/**
	 * 获取客户联系地址列表
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@POST
	Observable<PageDto<PageMobileContactDto>> getAddressList(@Url String url,
			@HeaderMap HashMap<String, String> header, @Body Object mMobilePersonContact);


}
