package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pickers library's province: an area with its cities.
 */
public class Province extends ItemBean {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
