/*
 * Response model for an upload whose payload class declares no fields.
 */
package com.renvozo.my.skinsdk.report.bean;

import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.common.BaseBean;

public class SkinUploadResponse extends NetWorkComponent.Response<SkinUploadResponse.Empty> {
    public static class Empty extends BaseBean {
    }
}
