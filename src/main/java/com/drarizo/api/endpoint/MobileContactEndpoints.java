/*
 * Holds nine relative route paths under the /MobileContact prefix, the same nine action names that
 * MobileBankCardEndpoints uses under its own prefix. Each is a compile-time constant, so callers
 * must be recompiled after a value changes.
 */
package com.drarizo.api.endpoint;

public class MobileContactEndpoints {
    public final static String getList = "/MobileContact/GetList";

    public final static String getForApp = "/MobileContact/GetForApp";

    public final static String add = "/MobileContact/Add";

    public final static String edit = "/MobileContact/Edit";

    public final static String editAndSetDefault = "/MobileContact/EditAndSetDefault";

    public final static String updateIsChecked = "/MobileContact/UpdateIsChecked";

    public final static String updateIsDefault = "/MobileContact/UpdateIsDefault";

    public final static String delete = "/MobileContact/Delete";

    public final static String getIsCheckedDto = "/MobileContact/GetIsCheckedDto";
}
