package com.drarizo.bean;

public class FruitBean {
    public long PersonFruitDetailID;
    public long FruitID; //QRCode 码
    public String FruitNO;
    public String FruitName; //康果 or 康话费
    public short FruitType; //1get康果 2get康话费
   public double Balance; //剩余定量
   public String FruitTypeStr;
    //康果
    public int KangguoCount;
    //康果积分
    public int TotalHuaFeiScore;
   //康果话费
    public String CouponNO; //可使用的优惠券
    /**
     * HuaFeiMaxCount and HuaFeiUseCount are ints; nothing here keeps the use count below the max.
     */
    public int HuaFeiMaxCount;
    public int HuaFeiUseCount;
}
