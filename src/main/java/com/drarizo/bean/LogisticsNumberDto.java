/*
 * Wraps a single logistics number string as its only field.
 */
package com.drarizo.bean;

public class LogisticsNumberDto {
    public String LogisticsNumber;
}
