/*
 * Holds eight relative route paths under the /Contract prefix as compile-time string constants.
 * MobilePersonEndpoints keeps one more /Contract path, getSignStatus, outside this class.
 */
package com.drarizo.api.endpoint;

public class ContractEndpoints {


    public final static String sendCheckCode = "/Contract/SendCheckCode";

    public final static String register = "/Contract/Register";

    public final static String sendBindCardSms = "/Contract/SendBindCardSms";

    public final static String bindCard = "/Contract/BindCard";

    public final static String getSign = "/Contract/GetSign";


    public final static String getAgreement = "/Contract/GetAgreement";

    public final static String getSignAgreement = "/Contract/GetSignAgreement";

    public final static String saveIdCard = "/Contract/SaveIdCard";
}
