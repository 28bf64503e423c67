/*
 * Generic result whose private code, typed payload and message are each reached only through a
 * getter and setter pair that stores and returns the value unchanged.
 */
package com.drarizo.bean;

public class BaseResult<T> {
    private int Code;
    private T Data;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int value) {
        this.Code = value;
    }


    public T getData() {
        return Data;
    }

    public void setData(T data) {
        this.Data = data;
    }


    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }
}
