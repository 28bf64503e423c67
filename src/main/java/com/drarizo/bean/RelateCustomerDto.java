/*
 * Customer relation row: name, customer number and ID, a related person ID, a reject cause, and
 * five short status or flag codes.
 */
package com.drarizo.bean;


public class RelateCustomerDto {

    public String FullName;
    public short CloudHealthStatus;
    public long RelateMobilePersonID;
    public short RelateStatus;
    public String CustomerNO;
    public short IsMain;
    public String RelateRejectCause;
    public short OpenStatus;
    public short IsRelate;
    public long CustomerID;

}
