/*
 * Declares one Retrofit multipart upload that posts two text parts and one file part to a fixed
 * path.
 */
package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.UploadResulte;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface IUploadApi {
    @POST("AppYuFaKu/uploadHeadImg")
    @Multipart
    Observable<BaseResult<UploadResulte>> uploadImage(@Part("uid") RequestBody uid, @Part("auth_key") RequestBody authKey, @Part MultipartBody.Part file);

}
