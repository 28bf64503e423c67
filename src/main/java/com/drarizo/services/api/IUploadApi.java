package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.UploadResulte;

import l.e0;
import l.j0;

import o.s.l_2;
import o.s.o_2;
import o.s.q;

import p.h_2;

public interface IUploadApi {
    /**
     * The only path fixed in an annotation in these files, with no url or header arguments. Parts
     * are named "uid" and "auth_key".
     */
    @o_2("AppYuFaKu/uploadHeadImg")
    @l_2
    h_2<BaseResult<UploadResulte>> uploadImage(@q("uid") j0 uid, @q("auth_key") j0 authKey, @q e0.b_2 file);

}
