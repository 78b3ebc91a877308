/*
 * Serializable data holder that pairs a series label with a list of string entries. Both fields
 * start null and are read or replaced through plain getters and setters.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem implements Serializable {
    /**
     * Public as well as exposed through accessors, so subclasses read series directly when
     * building their toString output.
     */
    public String series;
    public ArrayList<String> content;

    public ArrayList<String> getContent() {
        return content;
    }

    public String getSeries() {
        return series;
    }

    public void setContent(ArrayList<String> content) {
        this.content = content;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
