/*
 * One parcel of a mall order: express number, name and code, the order ID and a package count.
 */
package com.drarizo.bean;

public class PageMallOrderExpressDto {
    public String ExpressNO;
    public String ExpressName;
    public String ExpressCode;
    public String OrderID;
    public int Packages;
}
