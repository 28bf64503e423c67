/*
 * Pairs an express company code with an express number string.
 */
package com.drarizo.bean;

public class LogisticsDto {
    public String ExpressCode;
    public String ExpressNO;
}
