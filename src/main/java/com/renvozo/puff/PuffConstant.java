/*
 * Holds the retry limit that PuffConfig.Constant.MAX_RETRY_COUNT re-exports.
 */
package com.renvozo.puff;

public class PuffConstant {

    public static final int MAX_RETRY_COUNT = 1;

}
