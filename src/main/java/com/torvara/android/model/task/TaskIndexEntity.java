/*
 * Holds a task summary: a list of TaskIndexItemEntity groups, a weddingTimg string, and overall
 * counts of all and finished tasks.
 */
package com.torvara.android.model.task;

import java.util.List;

public class TaskIndexEntity {
    private List<TaskIndexItemEntity> list;
    private String weddingTimg;
    /**
     * Both counts are stored as given, not computed from list; a reader showing progress such as 3
     * of 5 must guard against allTask of 0 before dividing.
     */
    private int allTask;
    private int finishTask;


    public int getAllTask() {
        return allTask;
    }

    public int getFinishTask() {
        return finishTask;
    }

    public List<TaskIndexItemEntity> getList() {
        return list;
    }

    public String getWeddingTimg() {
        return weddingTimg;
    }

    public void setAllTask(int allTask) {
        this.allTask = allTask;
    }

    public void setFinishTask(int finishTask) {
        this.finishTask = finishTask;
    }

    public void setList(List<TaskIndexItemEntity> list) {
        this.list = list;
    }

    public void setWeddingTimg(String weddingTimg) {
        this.weddingTimg = weddingTimg;
    }
}
