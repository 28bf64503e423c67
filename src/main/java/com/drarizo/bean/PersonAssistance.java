/*
 * Three public fields; EntityID is a String here, while PersonAssistanceDTO stores EntityID as a
 * long.
 */
package com.drarizo.bean;


public class PersonAssistance {
    public String EntityID;
    public long AssistancePersonID;
    public String CreateMan;
}
