/*
 * One saved bank card: card and person IDs, the bank ID and two bank-name fields, account number
 * and name, and short check and bind flags.
 */
package com.drarizo.bean;

public class PageMobileBankCardDto {

    /**
     * MobileBankCardID : 1
     * PersonID : 2
     * BankID : 3
     * BankNameStr :
     * AccountNO : 4
     * AccountName : 5
     * IsChecked : 0
     * BankName : p+
     */

    public long MobileBankCardID;
    public long PersonID;
    public long BankID;
    public String BankNameStr;
    public String AccountNO;
    public String AccountName;
    /**
     * Here IsChecked is a short, not the boolean used in the collect beans.
     */
    public short IsChecked;
    public String BankName;
    public short IsBind;
}
