/*
 * Describes one group of tasks: identity and jump strings, a text and icon, a nested list of
 * TaskItemEntity, per-group counts of finished and total tasks, and an expand flag.
 * TaskIndexEntity holds these in its list and each one holds its own TaskItemEntity list, giving
 * two levels of tasks. All setters store their arguments unchecked.
 */
package com.torvara.android.model.task;

import java.util.List;

public class TaskIndexItemEntity {
    private String id;
    private String pid;
    /**
     * Kept as a string, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String is_set;
    private String text;
    private String jump_url;
    private String jump_type;
    private String recommend;
    private String create_time;
    private String update_time;
    private String jump_name;
    private String icon;
    /**
     * Null until setTaskItem runs; getTaskItem returns the same list, so edits through it change
     * this group.
     */
    private List<TaskItemEntity> taskItem;
    /**
     * Starts false and changes only through setExpand; no other field sets or reads it here.
     */
    private boolean expand = false;
    /**
     * Counts for this group alone, stored as given; nothing here derives them from taskItem or
     * keeps finishTask within allTask, so a group with 2 finished out of 4 must be set that way by
     * the caller.
     */
    private int finishTask;
    private int allTask;

    public int getAllTask() {
        return allTask;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getFinishTask() {
        return finishTask;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIs_set() {
        return is_set;
    }

    public String getJump_name() {
        return jump_name;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getPid() {
        return pid;
    }

    public String getRecommend() {
        return recommend;
    }

    public List<TaskItemEntity> getTaskItem() {
        return taskItem;
    }

    public String getText() {
        return text;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setAllTask(int allTask) {
        this.allTask = allTask;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setFinishTask(int finishTask) {
        this.finishTask = finishTask;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public void setJump_name(String jump_name) {
        this.jump_name = jump_name;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setTaskItem(List<TaskItemEntity> taskItem) {
        this.taskItem = taskItem;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
