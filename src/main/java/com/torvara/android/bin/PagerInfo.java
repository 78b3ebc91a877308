/*
 * Carries a parameter map and a source class name; the setter keeps the given map itself, so later
 * changes to that map show through getParameter.
 */
package com.torvara.android.bin;

import java.util.HashMap;

public class PagerInfo {

    private HashMap<String, Object> parameter;
    private String classFrom;

    public String getClassFrom() {
        return classFrom;
    }

    public HashMap<String, Object> getParameter() {
        return parameter;
    }

    public void setClassFrom(String classFrom) {
        this.classFrom = classFrom;
    }

    public void setParameter(HashMap<String, Object> parameter) {
        this.parameter = parameter;
    }
}
