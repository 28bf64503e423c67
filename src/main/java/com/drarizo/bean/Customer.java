/*
 * Holds a customer's ID, linked person ID, customer number and full name.
 */
package com.drarizo.bean;

public class Customer {
    public long CustomerID;
    public long PersonID;
    public String CustomerNO;
    public String FullName;
}
