/*
 * Holds one pair of strings, PCode and PValue, as public fields that start null.
 */
package com.drarizo.bean;


public class Parameter {
    public String PCode;
    public String PValue;

}
