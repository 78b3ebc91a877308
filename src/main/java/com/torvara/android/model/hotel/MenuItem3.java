/*
 * Extends the series holder with a list of MenuItemModel3 entries that starts empty; setItems can
 * still replace it with null.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

public class MenuItem3 extends MenuItem{
    private ArrayList<MenuItemModel3> items = new ArrayList<>();

   

    public ArrayList<MenuItemModel3> getItems() {
        return items;
    }

    public void setItems(ArrayList<MenuItemModel3> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // The label still reads MenuItem, and the inherited content list is left out.
        return "MenuItem [series=" + series + ", items=" + items + "]";
    }

    
}
