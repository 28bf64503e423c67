/*
 * Holds eleven relative route paths under the /MobileBankCard prefix as compile-time string
 * constants, which are inlined into each caller. It shares nine action names with
 * MobileContactEndpoints and adds bindBankCard and unBindBankCard.
 */
package com.drarizo.api.endpoint;

public class MobileBankCardEndpoints {
    public final static String getList = "/MobileBankCard/GetList";

    public final static String getForApp = "/MobileBankCard/GetForApp";

    public final static String add = "/MobileBankCard/Add";

    public final static String edit = "/MobileBankCard/Edit";

    public final static String unBindBankCard ="/MobileBankCard/UnBindBankCard";

    public final static String bindBankCard = "/MobileBankCard/BindBankCard";

    public final static String  editAndSetDefault= "/MobileBankCard/EditAndSetDefault";

    public final static String updateIsChecked= "/MobileBankCard/UpdateIsChecked";

    public final static String updateIsDefault = "/MobileBankCard/UpdateIsDefault";

    public final static String delete = "/MobileBankCard/Delete";

    public final static String getIsCheckedDto = "/MobileBankCard/GetIsCheckedDto";
}
