/*
 * Public-field snapshot of one wallet with its current, frozen and yesterday balances, plus status
 * and edit details.
 */
package com.drarizo.bean;

public class Wallet {
    public long WalletID;
    public short AccountType;
    public long EntityID;
    public String EntityType;
    public double Balance;
    public double FrozenBalance;
    public String CreateTime;
    public String LastEditMan;
    public String LastEditTime;
    public String Memo;
    public short Status;
    public double YesterDayBalance;

}
