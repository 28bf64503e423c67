package com.renvozo.puff.uploader.wrapper;

import com.renvozo.puff.PuffBean;

/**
 * 自定义云服务的接口，SDK 内置的云服务为七牛和私有云，如果业务方需要使用自己的服务器，请实现该接口
 */
public interface ICustomPuffUploader extends IPuffUploader {

    /**
     * 如果你定义的服务，需要携带一些客户端传递的信息，那请实现这个接口
     */
    void initOtherParams(PuffBean puffBean);
}
