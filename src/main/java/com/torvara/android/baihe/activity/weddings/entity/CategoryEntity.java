/*
 * Category record whose only constructor fills two of its six fields.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class CategoryEntity {
    public String cid;
    public String cname;
    public String name;
    public String ename;
    public String tag;
    public String count;

    /**
     * Sets only cid and name, so cname, ename, tag and count stay null until assigned.
     */
    public CategoryEntity(String cid, String name) {
        this.cid = cid;
        this.name = name;
    }
}
