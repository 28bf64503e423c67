/*
 * Generic result carrying typed data, boxed Boolean flags that can be null, and text.
 */
package com.drarizo.bean;

public class JResultBean<T> {
    public T Data;
    public Boolean Result;
    public Boolean IsGoToPay;
    public String Message;
    public String Extend1;//支付过期时间
    public String Extend2;//当前时间

}
