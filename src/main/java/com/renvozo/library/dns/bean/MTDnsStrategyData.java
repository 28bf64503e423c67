/*
 * Wraps one strategy string and checks by substring whether it names local DNS or dnspod; both can
 * match at once, and a null string matches neither.
 */
package com.renvozo.library.dns.bean;

import androidx.annotation.Keep;

@Keep
public class MTDnsStrategyData {

    public static final String VALUE_LOCAL_DNS = "localdns";
    public static final String VALUE_DNSPOD = "dnspod";

    public String Strategies;

    public boolean containLocalDns() {
        return Strategies != null && Strategies.contains(VALUE_LOCAL_DNS);
    }

    public boolean containDnspod() {
        return Strategies != null && Strategies.contains(VALUE_DNSPOD);
    }
}
