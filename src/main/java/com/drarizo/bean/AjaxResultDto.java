/*
 * Generic result holding a code, message, error text and a typed payload.
 */
package com.drarizo.bean;

/***
 * Ajax请求返回结果
 */
public class AjaxResultDto<T> {
    public int Code;
    public String Message;
    public String Error;
    public T Data;
}
