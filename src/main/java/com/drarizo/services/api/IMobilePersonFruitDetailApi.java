package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;

import java.util.HashMap;

import p.s.f_2;
import p.s.j_2;
import p.s.u;
import p.s.x;

import q.h_2;

/**
 * 客户端果树详细
 * 
 */
public interface IMobilePersonFruitDetailApi {
    
    
	// 收成果树
	@f_2
    h_2<JResultBean<String>> PickFruit(@x String url,
			@j_2 HashMap<String, String> header,
			@u HashMap<String, String> queryMap);
}
