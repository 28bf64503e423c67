package com.drarizo.bean;

/**
 * Profile header data for the "my" page, including the VIP upgrade state.
 */
public class MyInformationDto {

    /**
     * IsUpgradeVip : 1
     * UpgradeVipMsg :
     * NickName :
     * RealNameStatusText :
     */
    public String NickName;//昵称
    public String RealNameStatusText;//实名认证状态文本
    /**
     * IsUpgradeVip is a plain yes/no flag, while IsAudit has a third state, 2, for already
     * upgraded.
     */
    public short IsUpgradeVip;//是否可升级 1 可以 0 不可以
    public String UpgradeVipMsg;//升级描述
    /**
     * IsAudit is not in the sample above, so it defaults to 0, which means not satisfied.
     */
    public short IsAudit;//升级条件满足状态 满足 1 不满足 0 已经升级 2

}
