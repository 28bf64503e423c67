package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderReturnDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.f_2;
import p.s.j_2;
import p.s.o_2;
import p.s.u;
import p.s.x;

import q.h_2;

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
	@f_2
	h_2<OrderReturnDto> getOrderReturnDto(@x String url,
			@j_2 HashMap<String, String> header,
			@u HashMap<String, String> paramData);

	@o_2
	h_2<String> addReturnLogistics(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object paramData);

	/**
	 * 提交退单
	 */
	@o_2
	h_2<JResultBean<String>> addReturn(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object paramData);

	/**
	 * 编辑退单
	 */
	@o_2
	h_2<String> editReturn(@x String url,
			@j_2 HashMap<String, String> header, @a_2 Object paramData);


	/**
	 * 获取云掌柜退货提示语
	 *
	 * @param url
	 * @param header
	 * @param queryMap
	 * @return
	 */
	@f_2
	h_2<JResultBean<String>> getOrderReturnTips(@x String url,
			@j_2 HashMap<String, String> header,
			@u HashMap<String, String> queryMap);

}
