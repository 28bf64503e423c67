/*
 * Holds three relative route paths under the /WithdrawApply prefix, kept as compile-time string
 * constants.
 */
package com.drarizo.api.endpoint;

public class WithdrawApplyEndpoints {

    public final static String addWithdrawApply = "/WithdrawApply/AddWithdrawApply";

    public final static String getWithdrawApplyList ="/WithdrawApply/GetWithdrawApplyList";

    public final static String getWithdrawApply = "/WithdrawApply/GetWithdrawApply";
}
