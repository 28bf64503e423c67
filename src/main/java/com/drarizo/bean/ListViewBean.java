package com.drarizo.bean;

import java.io.Serializable;

/**
 * One choice of the pick list (ListViewActivity): its id and its name.
 */
public class ListViewBean implements Serializable {
    private String ItemID;
    private String ItemName;

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }
}
