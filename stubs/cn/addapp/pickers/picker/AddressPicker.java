package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pickers library's area picker: a list of every "province city county" to tap,
 * the preselected one first.
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean canceledOnTouchOutside = true;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Ignored, as are wheel mode and column weights; the library applies these to its wheels.
     */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setColumnWeight(float... weights) {
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library's linked wheels, this lists every triple in one tap list, with a matching
     * preselection moved first.
     */
    public void show() {
        final List<Object[]> rows = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            for (City city : province.getCities()) {
                for (County county : city.getCounties()) {
                    Object[] row = {province, city, county};
                    String name = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                    boolean selected = province.getAreaName().equals(selectedProvince) && city.getAreaName().equals(selectedCity)
                            && county.getAreaName().equals(selectedCounty);
                    rows.add(selected ? 0 : rows.size(), row);
                    names.add(selected ? 0 : names.size(), name);
                }
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    Object[] row = rows.get(which);
                    listener.onAddressPicked((Province) row[0], (City) row[1], (County) row[2]);
                })
                .setCancelable(canceledOnTouchOutside)
                .show();
    }
}
