package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.f_2;
import p.s.j_2;
import p.s.o_2;
import p.s.u;
import p.s.x;

import q.h_2;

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
	@f_2
	h_2<PageMobileContactDto> getAddress(@x String url,
			@j_2 HashMap<String, String> header, @u HashMap<String, String> queryMap);

	/**
	 * 设置默认联系信息
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@f_2
	h_2<String> setIsChecked(@x String url,
			@j_2 HashMap<String, String> header, @u HashMap<String, String> queryMap);

	/**
	 * 获取默认联系信息
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@f_2
	h_2<PageMobileContactDto> getIsChecked(@x String url,
			@j_2 HashMap<String, String> header, @u HashMap<String, String> queryMap);

	/**
	 * 新增联系地址
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@o_2
	h_2<String> addAddress(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object mMobilePersonContact);

	/**
	 * 编辑联系地址
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@o_2
	h_2<String> editAddress(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object mMobilePersonContact);

	/**
	 * 删除联系地址
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@o_2
	h_2<String> delAddress(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object mMobilePersonContact);

	/**
	 * 获取客户联系地址列表
	 * @param url
	 * @param header
	 * @param mMobilePersonContact
	 * @return
	 */
	@o_2
	h_2<PageDto<PageMobileContactDto>> getAddressList(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object mMobilePersonContact);


}
