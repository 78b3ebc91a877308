/*
 * Serializable holder of one extra item: its message, description and source.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.io.Serializable;

public class ExtItems implements Serializable {
    public String msg;
    public String desc;
    public String source;
}
