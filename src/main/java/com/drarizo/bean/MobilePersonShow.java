package com.drarizo.bean;

/**
 * Completion flags for a profile; each short uses the codes written beside it.
 */
public class MobilePersonShow {
    /**
     * IsFinishDataHealth : 0
     * IsFinishDataSkin : 0
     * MobileContactCount : 0
     * IsFinishData : 0
     * IsRealName :
     */

    public short IsRealName;//0未认证 1认证审核中 2已认证
    public short IsFinishData;//0部分填写 1完成填写
    public short IsFinishDataSkin;//是否完成填写肤质数据0否 1是
    public short IsFinishDataHealth;//是否完成填写健康数据0否 1是
    /**
     * MobileContactCount is a short, so counts above 32767 would not fit.
     */
    public short MobileContactCount;//联系人数
}
