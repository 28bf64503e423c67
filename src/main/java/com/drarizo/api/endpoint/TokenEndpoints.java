/*
 * Holds /Token, a single-segment path with no action part after the prefix.
 */
package com.drarizo.api.endpoint;

public class TokenEndpoints {

    public final static String token = "/Token";

}
