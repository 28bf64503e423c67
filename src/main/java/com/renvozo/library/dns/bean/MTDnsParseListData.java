/*
 * Plain holder for white, black and preload string lists, kept from code shrinking by @Keep.
 */
package com.renvozo.library.dns.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MTDnsParseListData {

    public List<String> Whitelist;
    public List<String> Blacklist;
    public List<String> Preloadlist;
}
