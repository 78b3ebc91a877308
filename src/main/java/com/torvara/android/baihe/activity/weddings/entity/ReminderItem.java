/*
 * Tracks an unread count and an indicator flag for one fixed id. indicator() reports the flag only
 * while there is no unread count, so a count and the flag never report at once.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.io.Serializable;

//小红点
public class ReminderItem implements Serializable {

    private static final long serialVersionUID = -2101649256143239157L;
    protected final int id;
    private boolean indicator;
    private int unread;

    /**
     * A new item starts with unread 0 and indicator false.
     */
    public ReminderItem(int id) {
        this.id = id;
        this.unread = 0;
    }


    /**
     * Builds a new item with the same id and lets copyData copy unread and indicator into it.
     */
    ReminderItem copy() {
        ReminderItem copy = new ReminderItem(id);
        copyData(copy);
        return copy;
    }

    /**
     * @param copy
     * 将this赋值给copy
     */
    protected void copyData(ReminderItem copy) {
        copy.unread = unread;
        copy.indicator = indicator;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    public boolean indicator() {

        // For example, unread 3 with indicator true gives false, and unread 0 or less with
        // indicator true gives true.
        return unread <= 0 && indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /**
     * Returns the same value as getUnread.
     */
    public int unread() {
        return unread;
    }
}
