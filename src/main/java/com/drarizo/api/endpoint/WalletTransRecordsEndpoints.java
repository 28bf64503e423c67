/*
 * Holds three relative route paths under the /WalletTransRecords prefix, each a compile-time
 * constant that callers inline.
 */
package com.drarizo.api.endpoint;

public class WalletTransRecordsEndpoints {


    public final static String getKangGuoDetailList = "/WalletTransRecords/GetKangGuoDetailList";

    public final static String getBalanceAddYesterday = "/WalletTransRecords/GetBalanceAddYesterday";

    public final static String getWalletTransRecords = "/WalletTransRecords/GetWalletTransRecords";

}
