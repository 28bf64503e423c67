package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pickers library's city: an area with its counties.
 */
public class City extends ItemBean {
    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
