package com.drarizo.bean;

import java.io.Serializable;

/**
 * One row of the list picker: the value it stands for and the text shown. Screens hand lists
 * of them to the picker in an Intent, so it is Serializable.
 */
public class ListViewBean implements Serializable {
    private String ItemID;
    private String ItemName;

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String ItemID) {
        this.ItemID = ItemID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }
}
