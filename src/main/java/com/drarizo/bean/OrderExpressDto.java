/*
 * Describes the shipment side of an order: flow and delivery codes with their texts, the order
 * number and ID, and a list of express items, each a parcel record held in the nested
 * OrderExpressItemDtoListBean. Unlike most beans in this package, the fields are private and
 * reached only through plain getters and setters. These accessors store and return values without
 * any check or copy.
 */
package com.drarizo.bean;

import java.util.List;

public class OrderExpressDto {

    /**
     * FlowStatus : 0
     * DistributionType : 2
     * OrderExpressItemDtoList : [{"ExpressNO":"7","ExpressName":"1","ExpressCode":"2","OrderID":"4","OrderExpressID":"6","ExpressID":"5","Packages":0}]
     * OrderNO : 3
     * OrderID : 4
     * DistributionTypeText : 5
     * FlowStatusText : 6
     */

    private int FlowStatus;
    private int DistributionType;
    private String OrderNO;
    /**
     * OrderID is a String here, and each nested item carries its own OrderID string as well.
     */
    private String OrderID;
    private String DistributionTypeText;
    private String FlowStatusText;
    /**
     * Null until setOrderExpressItemDtoList is called, so an order with no items can come as null
     * rather than as an empty list.
     */
    private List<OrderExpressItemDtoListBean> OrderExpressItemDtoList;

    public int getFlowStatus() {
        return FlowStatus;
    }

    public void setFlowStatus(int FlowStatus) {
        this.FlowStatus = FlowStatus;
    }

    public int getDistributionType() {
        return DistributionType;
    }

    public void setDistributionType(int DistributionType) {
        this.DistributionType = DistributionType;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.OrderNO = OrderNO;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getDistributionTypeText() {
        return DistributionTypeText;
    }

    public void setDistributionTypeText(String DistributionTypeText) {
        this.DistributionTypeText = DistributionTypeText;
    }

    public String getFlowStatusText() {
        return FlowStatusText;
    }

    public void setFlowStatusText(String FlowStatusText) {
        this.FlowStatusText = FlowStatusText;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<OrderExpressItemDtoListBean> getOrderExpressItemDtoList() {
        return OrderExpressItemDtoList;
    }

    /**
     * Keeps the given reference, null included, so later changes to the caller's list are seen
     * here too.
     */
    public void setOrderExpressItemDtoList(List<OrderExpressItemDtoListBean> OrderExpressItemDtoList) {
        this.OrderExpressItemDtoList = OrderExpressItemDtoList;
    }

    /**
     * Static and nested, so instances are made without an outer OrderExpressDto. All of its IDs
     * are strings, and only Packages is numeric.
     */
    public static class OrderExpressItemDtoListBean {
        /**
         * ExpressNO : 7
         * ExpressName : 1
         * ExpressCode : 2
         * OrderID : 4
         * OrderExpressID : 6
         * ExpressID : 5
         * Packages : 0
         */

        private String ExpressNO;
        private String ExpressName;
        private String ExpressCode;
        private String OrderID;
        private String OrderExpressID;
        private String ExpressID;
        /**
         * An int that starts at 0 when not set.
         */
        private int Packages;

        public String getExpressNO() {
            return ExpressNO;
        }

        public void setExpressNO(String ExpressNO) {
            this.ExpressNO = ExpressNO;
        }

        public String getExpressName() {
            return ExpressName;
        }

        public void setExpressName(String ExpressName) {
            this.ExpressName = ExpressName;
        }

        public String getExpressCode() {
            return ExpressCode;
        }

        public void setExpressCode(String ExpressCode) {
            this.ExpressCode = ExpressCode;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getOrderExpressID() {
            return OrderExpressID;
        }

        public void setOrderExpressID(String OrderExpressID) {
            this.OrderExpressID = OrderExpressID;
        }

        public String getExpressID() {
            return ExpressID;
        }

        public void setExpressID(String ExpressID) {
            this.ExpressID = ExpressID;
        }

        public int getPackages() {
            return Packages;
        }

        public void setPackages(int Packages) {
            this.Packages = Packages;
        }
    }
}
