/*
 * Holds shipment tracking results with carrier details, status, a success flag and timed entries.
 */
package com.drarizo.bean;

import java.util.List;

public class LogisticsDetailsDto {

    public String city;
    public String cityfrom;
    public String company;
    public List<DataBean> data;
    public String exname;
    public String ico;
    public String nu;
    public String phone;
    public String reason;
    public int status;
    public boolean success;
    public String url;

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class DataBean {
        public String context;
        public String time;
    }
}
