/*
 * Plain holder that pairs a text string with float x and y coordinates.
 */
package com.torvara.android.baihe.activity.weddings.entity.common;

public class TextInfo {
    public String text;
    public float x;
    public float y;
}
