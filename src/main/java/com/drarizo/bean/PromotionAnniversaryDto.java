/*
 * Holds an anniversary promotion and its product lines as private fields behind plain getters and
 * setters; no setter validates, converts or copies its argument. The nested
 * PromotionAnniversaryDetailDtoListBean describes one product line, and the outer object keeps
 * those lines in PromotionAnniversaryDetailDtoList. Setters may be called in any order, and each
 * getter returns exactly the last value stored, or the field default of null, 0 or 0.0 if none was
 * set.
 */
package com.drarizo.bean;

import java.util.List;


public class PromotionAnniversaryDto {

    /**
     * OrgID is a String in this class, whereas Product and PromotionRegDto store OrgID as a long,
     * so moving the value between them needs conversion.
     */
    private String OrgID;
    /**
     * Start and end times are unparsed strings; nothing here checks their format or their order.
     */
    private String EndTime;
    private String StartTime;
    private String Memo;
    private String LastEditMan;
    private String CreateMan;
    private String CreateTime;
    /**
     * IsCircle and Enabled are ints here, while PromotionRegDto and PromotionDisCountBean use
     * shorts for fields of the same names.
     */
    private int IsCircle;
    private String LastEditTime;
    private int Enabled;
    private long PromotionAnniversaryID;
    private String PromotionNO;
    private String PromotionName;
    private int PromotionAnniversaryType;
    private double DataPV;
    /**
     * Null until set; the getter hands back this same list object, so a caller that adds to it
     * changes this promotion's lines.
     */
    private List<PromotionAnniversaryDetailDtoListBean> PromotionAnniversaryDetailDtoList;


    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String OrgID) {
        this.OrgID = OrgID;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getLastEditMan() {
        return LastEditMan;
    }

    public void setLastEditMan(String LastEditMan) {
        this.LastEditMan = LastEditMan;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getIsCircle() {
        return IsCircle;
    }

    public void setIsCircle(int IsCircle) {
        this.IsCircle = IsCircle;
    }

    public String getLastEditTime() {
        return LastEditTime;
    }

    public void setLastEditTime(String LastEditTime) {
        this.LastEditTime = LastEditTime;
    }

    public int getEnabled() {
        return Enabled;
    }

    public void setEnabled(int Enabled) {
        this.Enabled = Enabled;
    }

    public long getPromotionAnniversaryID() {
        return PromotionAnniversaryID;
    }

    public void setPromotionAnniversaryID(long PromotionAnniversaryID) {
        this.PromotionAnniversaryID = PromotionAnniversaryID;
    }

    public String getPromotionNO() {
        return PromotionNO;
    }

    public void setPromotionNO(String PromotionNO) {
        this.PromotionNO = PromotionNO;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String PromotionName) {
        this.PromotionName = PromotionName;
    }

    public double getDataPV() {
        return DataPV;
    }

    public void setDataPV(double DataPV) {
        this.DataPV = DataPV;
    }

    public List<PromotionAnniversaryDetailDtoListBean> getPromotionAnniversaryDetailDtoList() {
        return PromotionAnniversaryDetailDtoList;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * this object.
     */
    public void setPromotionAnniversaryDetailDtoList(List<PromotionAnniversaryDetailDtoListBean> PromotionAnniversaryDetailDtoList) {
        this.PromotionAnniversaryDetailDtoList = PromotionAnniversaryDetailDtoList;
    }

    public int getPromotionAnniversaryType() {
        return PromotionAnniversaryType;
    }

    /**
     * The parameter is lower camel case, so the unqualified assignment still reaches the field;
     * renaming the parameter to PromotionAnniversaryType would make it assign to itself and leave
     * the field unchanged.
     */
    public void setPromotionAnniversaryType(int promotionAnniversaryType) {
        PromotionAnniversaryType = promotionAnniversaryType;
    }

    /**
     * One product line of the promotion with name, number, PV, quantity, ID, price and image URL;
     * being static, it can be created without an outer instance.
     */
    public static class PromotionAnniversaryDetailDtoListBean {

        private String ProductName;
        private String ProductNO;
        private double PV;
        private int QTY;
        /**
         * ProductID is a boxed Long and may be null; assigning a null getProductID() result to a
         * primitive long throws NullPointerException.
         */
        private Long ProductID;
        private double Price;
        private String ImageUrl;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductNO() {
            return ProductNO;
        }

        public void setProductNO(String ProductNO) {
            this.ProductNO = ProductNO;
        }

        public double getPV() {
            return PV;
        }

        public void setPV(double PV) {
            this.PV = PV;
        }

        public int getQTY() {
            return QTY;
        }

        public void setQTY(int QTY) {
            this.QTY = QTY;
        }

        public Long getProductID() {
            return ProductID;
        }

        public void setProductID(Long ProductID) {
            this.ProductID = ProductID;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        /**
         * As in setPromotionAnniversaryType, the lowercase parameter differs from the field name,
         * and this explicit assignment is what stores it.
         */
        public void setImageUrl(String imageUrl) {
            this.ImageUrl = imageUrl;
        }
    }

}
