package com.drarizo.services.api;

import com.drarizo.bean.Location;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

import retrofit2.Call;

/**
 * 区域接口
 */
public interface ILocationApi {

    /**
     * 获取会员地址数据
     * @param url
     * @param headers
     * @return
     */
    @GET
    Call<Location[]> getAll(@Url String url, @HeaderMap HashMap<String, String> headers);
}
