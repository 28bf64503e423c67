/*
 * Carries one bank's numeric identifier and its name as public fields.
 */
package com.drarizo.bean;

public class AjaxBankDto {
    public long BankID;
    public String BankName;
}
