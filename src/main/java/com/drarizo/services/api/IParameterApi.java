package com.drarizo.services.api;

import java.util.HashMap;

import p.s.f_2;
import p.s.j_2;
import p.s.u;
import p.s.x;

import q.h_2;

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
	@f_2
	h_2<String> getPValue(@x String url,
			@j_2 HashMap<String, String> header,
			@u HashMap<String, String> queryMap);

}
