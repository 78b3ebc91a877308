package com.torvara.android.model.hotel;

import java.util.ArrayList;

/**
 * A menu column of the plain kind: a series name and its dishes as strings.
 */
public class MenuItem1 extends MenuItem {

    private ArrayList<String> item = new ArrayList<>();

    public ArrayList<String> getItem() {
        return item;
    }

    public void setItem(ArrayList<String> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "MenuItem [series=" + series + ", item=" + item + "]";
    }
}
