/*
 * Plain holder for one menu entry: an int id, the item's name and an icon name string, each read
 * and written through a getter and a setter.
 */
package com.torvara.android.bin;

public class MenuItemInfo {
    private int id;
    private String itemName;
    private String itemIconName;


    public int getId() {
        return id;
    }

    public String getItemIconName() {
        return itemIconName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemIconName(String itemIconName) {
        this.itemIconName = itemIconName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
