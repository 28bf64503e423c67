/*
 * One footprint entry for a viewed product: when it shows, the product ID, name and image, its
 * prices, the change-buy and ZX flags, and a check flag.
 */
package com.drarizo.bean;

    public class PageFootMarkDto {
        /**
         * FootMarkID : 1
         * ShowTime : 周三
         * FootMarkTime : 13:30
         * ProductID : 2
         * ProductName : 3
         * ProductImgUrl : 4
         * Price : 13.4
         * ChangePrice : 15.9
         * FirstReMoney : 0.9
         * IsChangeBuy : 1
         */
        public long FootMarkID;
        /**
         * The sample pairs a weekday label in ShowTime with 13:30 in FootMarkTime. ShowTime
         * therefore holds a day label and FootMarkTime a clock time, both as text.
         */
        public String ShowTime;
        public String FootMarkTime;
        public long ProductID;
        public String ProductName;
        public String ProductImgUrl;
        public double Price;
        public double ChangePrice;
        public double FirstReMoney;
        public short IsChangeBuy;
        public short IsZX;
        public boolean IsChecked;
    }
