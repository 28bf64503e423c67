/*
 * Pairs an integer ID with a product name, using only public fields.
 */
package com.drarizo.bean;

public class AlarmClockGroup {
       public int ID;
       public String ProductName;
}
