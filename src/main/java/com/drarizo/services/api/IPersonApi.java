package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CloudHealthDto;
import com.drarizo.bean.Credentials;
import com.drarizo.bean.CustomerActiveDto;
import com.drarizo.bean.MobilePersonContact;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.MobilePersonHealth;
import com.drarizo.bean.MobilePersonShareItem;
import com.drarizo.bean.MobilePersonShow;
import com.drarizo.bean.MobilePersonSkin;
import com.drarizo.bean.MyInformationDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PersonDateDto;
import com.drarizo.bean.RQCodeDataDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.bean.TokenBean;

import java.util.HashMap;

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IPersonApi {
    @f_2
    h_2<MobilePersonDto> getPersonID(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * The result is a bare Short, not a wrapped DTO, so no status fields come with it.
     */
    @f_2
    h_2<Short> getSignStatus(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<PersonDateDto> getPersonData(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<MobilePersonSkin> getPersonSkin(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> updateHeadUrl(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> updatePersonCardUrl(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> updatePersonData(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> updatePersonSkin(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> updatePersonFamily(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    /**
     * This result is wrapped in BaseResult, while GetActiveDetail below returns CustomerActiveDto
     * directly, so the two need different unwrapping.
     */
    @o_2
    h_2<BaseResult<CustomerActiveDto>> ActiveCustomer(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @f_2
    h_2<CustomerActiveDto> GetActiveDetail(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> updatePersonHealth(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<PageDto<MobilePersonShareItem>> GetShareUserList(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> updatePersonInvoiceData(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> updatePersonIsShowLuckyBag(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @f_2
    h_2<MobilePersonDto> getActiveStatus(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> getRegister(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> getUpdatePassWord(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @f_2
    h_2<MobilePersonDto> getLuckyBagStatus(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<String> getSmsCode(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<MobilePersonShow> getMobilePersonShow(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<MyInformationDto> getMyInformation(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<String> updateErrorCount(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<MobilePersonContact> getResidentLocation(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<RealNameDto> getRealName(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<RealNameDto> auditRealName(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<CloudHealthDto> getCloudHealth(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<String> getFaceToken(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);


    @o_2
    h_2<String> editResidentLocation(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> editRegisterLocation(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    /**
     * The only method here without a params map; url and headers carry all input.
     */
    @f_2
    h_2<Credentials> getStsToken(@x String url, @j_2 HashMap<String, String> headers);

    /**
     * Returns its String inside AjaxResultDto, unlike the bare String results of the update
     * methods.
     */
    @f_2
    h_2<AjaxResultDto<String>> getPersonHeadUrl(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * The TokenBean comes inside AjaxResultDto and must be read out of the wrapper.
     */
    @o_2
    h_2<AjaxResultDto<TokenBean>> bindMobile(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @f_2
    h_2<AjaxResultDto<String>> getButtonShow(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<RelateCustomerDto> getRelateCustomer(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> relateCustomer(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<AjaxResultDto<String>> setIsMain(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> addChildren(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> sendKangGuo(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * The only params map in this file typed HashMap<String, Object>, so its values need not be
     * strings.
     */
    @f_2
    h_2<BaseResult<RQCodeDataDto>> getRQCodeData(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, Object> params);

    @f_2
    h_2<MobilePersonHealth> getPersonHealth(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<ShareAppDto> getShareAppData(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> editNoRightLogin(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

}
