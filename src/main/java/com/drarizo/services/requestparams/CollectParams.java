package com.drarizo.services.requestparams;

/**
 * 描述：会员收藏参数
 * <p/>
 */
public class CollectParams {
    /**
     * 收藏ID
     */
    public long CollectID;
    /**
     * 人脉ID
     */
    public long PersonID;

    /**
     * 关联ID
     */
    public long RelationID;

    /**
     * 收藏对象类型
     * 1 积分商品 2 新视频 3 新产品 4 新帖子
     */
    public short CollectType;

    /**
     * 购买会员手机号码
     */
    public String Mobile;

}
