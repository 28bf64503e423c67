/*
 * Public fields holding a result code, a message and a day string.
 */
package com.drarizo.bean;

public class SignResultDto {

    public int Code;
    public String Message;
    public String Day;
}
