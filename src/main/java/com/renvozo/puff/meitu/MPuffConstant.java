/*
 * Key naming the access token in PuffOption extras and command values.
 */
package com.renvozo.puff.meitu;

/**
 * 参数 Key
 */
public class MPuffConstant {
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";

}
