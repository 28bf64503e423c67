/*
 * Response model whose payload carries a single detect string, which callers read through
 * getDetect.
 */
package com.renvozo.my.skinsdk.report.bean;

import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.common.BaseBean;

public class SkinReportDetectResponse extends NetWorkComponent.Response<SkinReportDetectResponse.Detect> {
    public static class Detect extends BaseBean {
        private String detect;

        public String getDetect() {
            return detect;
        }
    }
}
