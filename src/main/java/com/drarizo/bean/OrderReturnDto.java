/*
 * One return request: its number, totals, memos, status codes, receiver and address, account, make
 * and cancel records, and the list of returned product lines.
 */
package com.drarizo.bean;

import java.util.List;

public class OrderReturnDto {

    /**
     * OrderReturnID : 1
     * OrderReturnNO : 2
     * TotalMoney : 3.0
     * TotalPV : 4.0
     * ApplyMemo : 5
     * Status : 7
     * CancelMemo : 6
     * LogisticsStatus : 8
     * ReceiveMan : 9
     * Mobile : 10
     * LocationID : 11
     * ReceiveAddress : 12
     * ReturnStatus : 13
     * ReturnType : 14
     * ReturnMemo : 15
     * AccountMan : 16
     * AccountDate : 17
     * MakeMan : 18
     * MakeDate : 19
     * CancelMan : 20
     * CancelDate : 21
     * EntityID : 22
     * OrderDetailDtoList : [{"DetailID":23,"OrderReturnID":23,"ProductID":1,"ProductNO":"2","ProductName":"3","ImageUrl":"4","QTY":1,"Price":0,"PV":0}]
     */
    public long OrderReturnID;
    public String OrderReturnNO;
    /**
     * TotalMoney and TotalPV are stored as given; nothing here sums them from the Price and PV of
     * the lines below.
     */
    public double TotalMoney;
    public double TotalPV;
    public String ApplyMemo;
    public short Status;
    public String CancelMemo;
    public short LogisticsStatus;
    public String ReceiveMan;
    public String Mobile;
    public long LocationID;
    public String ReceiveAddress;
    public short ReturnStatus;
    public short ReturnType;
    public String ReturnMemo;
    public String AccountMan;
    public String AccountDate;
    public String MakeMan;
    public String MakeDate;
    public String CancelMan;
    public String CancelDate;
    public long EntityID;

    /**
     * Each element is an OrderReturnDetaiDto that carries its own OrderReturnID. The list is null
     * if it is never set.
     */
    public List<OrderReturnDetaiDto> OrderDetailDtoList;
}
