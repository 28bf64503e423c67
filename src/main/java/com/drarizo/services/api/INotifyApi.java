package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.Notify;
import com.drarizo.bean.NotifyIndex;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.f_2;
import p.s.j_2;
import p.s.o_2;
import p.s.u;
import p.s.x;

import q.h_2;

public interface INotifyApi {

	 /**
     * 获取未读消息数量
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
	@f_2
    h_2<Integer> getUnReadCount(@x String url,
                                @j_2 HashMap<String, String> header, @u HashMap<String, String> queryMap);


    /**
     * 获取通知信息列表（对话框）
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
	@f_2
    h_2<BaseResult<Notify>> getShowDialogNotify(@x String url,
			@j_2 HashMap<String, String> header, @u HashMap<String, String> queryMap);
  


    /**
     * 获取列表通知
     *
     * @param url       请求url
     * @param header    请求头
     * @param paramData 请求参数
     * @return 返回值
     */
    @o_2
    h_2<PageDto<Notify>> getListByNotifyType(@x String url,
                                                    @j_2 HashMap<String, String> header,
                                                    @a_2 Object paramData);

    /**
     * Returns a plain array with no result wrapper, unlike getShowDialogNotify, which wraps its
     * value in BaseResult.
     */
    @f_2
    h_2<NotifyIndex[]> getListForIndex(@x String url,
                                     @j_2 HashMap<String, String> header,
                                     @u HashMap<String, String> queryMap);


    /**
     * 删除消息
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<String> delNotify(@x String url,
            @j_2 HashMap<String, String> header, @a_2 Object paramData);
    
    @o_2
    h_2<String> updateIsRead(@x String url,
            @j_2 HashMap<String, String> header, @a_2 Object paramData);

}
