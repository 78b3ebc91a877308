/*
 * A Serializable holder for a task total, a finished count and a text line. allTask and finishTask
 * are ints defaulting to 0, and nothing here checks that finishTask stays at or below allTask.
 */
package com.torvara.android.model;

import java.io.Serializable;

public class HomeTaskEntity implements Serializable {
    private int allTask;
    private int finishTask;
    private String text;

    public int getAllTask() {
        return allTask;
    }

    public int getFinishTask() {
        return finishTask;
    }

    public String getText() {
        return text;
    }

    public void setAllTask(int allTask) {
        this.allTask = allTask;
    }

    public void setFinishTask(int finishTask) {
        this.finishTask = finishTask;
    }

    public void setText(String text) {
        this.text = text;
    }
}
