/*
 * Serializable group of ExtItems entries tagged with one extType string.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.io.Serializable;
import java.util.List;

public class ExtList  implements Serializable {
    public String extType;
    public List<ExtItems> extItems;
}
