/*
 * Holds an error type and its description as two public strings.
 */
package com.drarizo.bean;

public class TokenError {
    /**
     * 错误类型
     */
    public String error;
    /**
     * 错误描述
     */
    public String error_description;

}
