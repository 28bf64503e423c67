/*
 * Gathers the person-account route paths as public static final strings, forty-eight in all. Most
 * values sit under the /MobilePerson prefix, but getActiveDetail and activeCustomer point at
 * /Customer and getSignStatus at /Contract. So the class name does not fix which server prefix a
 * constant targets. Both getActiveStatus and getActiveStatusNew exist as separate routes, and the
 * Register and SendCheckCode action names also appear under /Contract in ContractEndpoints.
 * Because they are compile-time constants, the values are copied into calling classes, and any
 * change needs those callers rebuilt.
 */
package com.drarizo.api.endpoint;

/**
 * Carries only static constants, so callers read them through the class name and need no instance.
 */
public class MobilePersonEndpoints {

    /**
     * A separate route from getActiveStatus, which is declared at the end of the class; callers
     * pick one by the constant they reference.
     */
    public final static String getActiveStatusNew = "/MobilePerson/GetActiveStatusNew";
    /**
     * getLuckyBagStatus here and editShowLuckyBagFlag further down are separate routes that share
     * the LuckyBag name.
     */
    public final static String getLuckyBagStatus = "/MobilePerson/GetLuckyBagStatus";

    /**
     * Paired by name with getRelateCustomer below; both use the RelateCustomer action stem under
     * /MobilePerson.
     */
    public final static String relateCustomer = "/MobilePerson/RelateCustomer";

    public final static String getRelateCustomer = "/MobilePerson/GetRelateCustomer";

    /**
     * 更新用户头像
     */
    public final static String updateHeadUrl = "/MobilePerson/UpdateHeadUrl";

    /**
     * Shares the HeadUrl stem with updateHeadUrl just above, but is a separate /MobilePerson
     * action.
     */
    public final static String getPersonHeadUrl = "/MobilePerson/GetPersonHeadUrl";

    public final static String getMyInformation = "/MobilePerson/GetMyInformation";

    public final static String getFaceToken = "/MobilePerson/GetFaceToken";

    public final static String auditRealName = "/MobilePerson/AuditRealName";

    public final static String updateErrorCount = "/MobilePerson/UpdateErrorCount";

    public final static String setIsMain = "/MobilePerson/SetIsMain";

    public final static String getMainNO = "/MobilePerson/GetMainNO";

    public final static String validateButtonShow = "/MobilePerson/ValidateButtonShow";

    public final static String getShareAppData = "/MobilePerson/GetShareAppData";

    public final static String editShowLuckyBagFlag = "/MobilePerson/EditShowLuckyBagFlag";

    public final static String editNoRightLogin = "/MobilePerson/EditNoRightLogin";

    public final static String editIsRedPacketFlag = "/MobilePerson/EditIsRedPacketFlag";

    public final static String getShareUserList = "/MobilePerson/GetShareUserList";

    public final static String bindMobile = "/MobilePerson/BindMobile";


    /**
     * Resolves under /Customer, not /MobilePerson; which class holds the constant has no effect on
     * the path text.
     */
    public final static String getActiveDetail = "/Customer/GetActiveDetail";
    /**
     * Also a /Customer route, declared next to getActiveDetail.
     */
    public final static String activeCustomer = "/Customer/ActiveCustomer";
    /**
     * A /Contract route kept here; ContractEndpoints holds the other /Contract paths but not this
     * one.
     */
    public final static String getSignStatus = "/Contract/GetSignStatus";

    /**
     * 更新个人基本资料
     */
    public final static String updatePerson = "/MobilePerson/UpdatePerson";

    /**
     * 更新发票数据
     */
    public final static String updatePersonInvoice = "/MobilePerson/UpdatePersonInvoice";

    /**
     * 获取个人基本资料
     */
    public final static String getPersonData = "/MobilePerson/GetPersonData";

    /**
     * 更新健康基本资料
     */
    public final static String updatePersonHealth = "/MobilePerson/UpdatePersonHealth";

    /**
     * 获取健康基本资料
     */
    public final static String getPersonHealth = "/MobilePerson/GetPersonHealth";

    /**
     * 更新肌肤基本资料
     */
    public final static String updatePersonSkin = "/MobilePerson/UpdatePersonSkin";

    /**
     * 获取肌肤基本资料
     */
    public final static String getPersonSkin = "/MobilePerson/GetPersonSkin";

    /**
     * 更新家庭基本资料
     */
    public final static String updatePersonFamily = "/MobilePerson/UpdatePersonFamily";




    /**
     * 增加儿童家庭信息
     */
    public final static String addPersonChildren = "/MobilePerson/AddPersonChildren";


    /**
     * 获取居住地和户籍地信息
     */
    public final static String getResidentAndRegisterLocation = "/MobilePerson/GetResidentAndRegisterLocation";

    /**
     * 编辑居住地信息
     */
    public final static String editResidentLocation = "/MobilePerson/EditResidentLocation";

    /**
     * 编辑户籍地信息
     */
    public final static String editRegisterLocation = "/MobilePerson/EditRegisterLocation";


    /**
     * 获取编码设置信息
     */
    public final static String getPersonCodeData = "/MobilePerson/GetPersonCodeData";

    /**
     * 获取oss数据
     */
    public final static String getStsToken = "/MobilePerson/GetStsToken";

    /**
     * 更新个人身份证图像url,身份证
     */
    public final static String updatePersonCardUrl ="/MobilePerson/UpdatePersonCardUrl";

    /**
     *  注册
     */
    public final static String register = "/MobilePerson/Register";

    /**
     * 发送验证码
     */
    public final static String sendCheckCode = "/MobilePerson/SendCheckCode";

    /**
     * 根据手机号获取用户信息
     */
    public final static String getByMobile = "/MobilePerson/GetByMobile";

    /**
     * 修改用户密码
     */
    public final static String updatePassword="/MobilePerson/UpdatePassword";


    /**
     * 找回密码页面验证信息
     */
    public final static String findPasswordValidate ="/MobilePerson/FindPasswordValidate";

    /**
     *重置密码
     */
    public final static String resetPassword = "/MobilePerson/ResetPassword";

    /**
     * 获取用户儿童信息
     */
    public final static String getPersonChildrenList="/MobilePerson/GetPersonChildrenList";

    /**
     * 获取之前的保存信息
     */
    public final static String getMobilePersonShow="/MobilePerson/getMobilePersonShow";

    /**
     * 获取实名
     */
    public final static String getRealName=  "/MobilePerson/GetRealName";

    /**
     * 云健康
     */
    public final static String getCloudHealth = "/MobilePerson/GetCloudHealth";

    /**
     * 获取激活状态
     */
    public final static String getActiveStatus = "/MobilePerson/GetActiveStatus";
}
