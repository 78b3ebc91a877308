/*
 * Extends the series holder with a list of Model entries that starts empty rather than null.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

public class MenuItem2 extends MenuItem{
    private ArrayList<Model> item = new ArrayList<>();


    public ArrayList<Model> getItem() {
        return item;
    }

    public void setItem(ArrayList<Model> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        // Prints series and item only, so the inherited content list never appears in this output.
        return "MenuItem [series=" + series + ", item=" + item + "]";
    }

    
    
}
