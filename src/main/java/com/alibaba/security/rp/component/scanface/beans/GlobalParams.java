/*
 * Public mutable fields carry settings into the liveness flow. The verifier here sets only
 * verifyToken, localModelPath, localAccelerateOpen and livenessConfig, so the others keep Java's
 * zero, false or null.
 */
package com.alibaba.security.rp.component.scanface.beans;

/**
 * 人脸识别流程参数
 */
public class GlobalParams {
    /** 连续动作成功次数 **/
    public int    maxRetry;
    /** 活体流程分发类型 **/
    public int    type;
    /** 显示语音和摇头图标 **/
    public int    showTip;
    public String userName;
    public String verifyToken;
    public int    poseDetectInterval;

    public String livenessConfig;
    public String localModelPath;
    public boolean bSmallImageMode;
    public boolean localAccelerateOpen;

    public boolean needActionImage;
}
