/*
 * Describes one task: identity, text, icon, type and finish state as strings, jump details as
 * strings plus a JumpParams object, and an optional list of UserStyleItemEntity entries. Three
 * boolean fields start false and change only through their own setters, apart from the other
 * values. TaskIndexItemEntity holds a list of these, making this the inner level of the task tree.
 */
package com.torvara.android.model.task;

import java.util.List;

public class TaskItemEntity {
    private String id;
    private String pid;
    private String is_set;
    /**
     * Like is_set, a string rather than a boolean; readers compare its text.
     */
    private String is_finished;
    private String text;
    private String jump_url;
    private String recommend;
    private String update_time;
    private String type;
    private String jump_type;
    private String icon;
    private String create_time;
    private String jump_name;
    /**
     * Null until setUserStyle runs; the getter returns this same list, so edits through it change
     * this task.
     */
    private List<UserStyleItemEntity> userStyle;
    /**
     * Null until setJump_params runs, so reading its city or price needs a null check first.
     */
    private JumpParams jump_params;

    /**
     * showUserStyle, shouldShowMsg and hasCommited all default to false; each setter changes only
     * its own flag, so callers keep the three consistent.
     */
    private boolean showUserStyle = false;
    private boolean shouldShowMsg = false;
    private boolean hasCommited = false; //是否已经提交过

    public String getCreate_time() {
        return create_time;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIs_finished() {
        return is_finished;
    }

    public String getIs_set() {
        return is_set;
    }

    public String getJump_name() {
        return jump_name;
    }

    public JumpParams getJump_params() {
        return jump_params;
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

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<UserStyleItemEntity> getUserStyle() {
        return userStyle;
    }

    public boolean isHasCommited() {
        return hasCommited;
    }

    public boolean isShouldShowMsg() {
        return shouldShowMsg;
    }

    public boolean isShowUserStyle() {
        return showUserStyle;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHasCommited(boolean hasCommited) {
        this.hasCommited = hasCommited;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_finished(String is_finished) {
        this.is_finished = is_finished;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public void setJump_name(String jump_name) {
        this.jump_name = jump_name;
    }

    public void setJump_params(JumpParams jump_params) {
        this.jump_params = jump_params;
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

    public void setShouldShowMsg(boolean shouldShowMsg) {
        this.shouldShowMsg = shouldShowMsg;
    }

    public void setShowUserStyle(boolean showUserStyle) {
        this.showUserStyle = showUserStyle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUserStyle(List<UserStyleItemEntity> userStyle) {
        this.userStyle = userStyle;
    }
}
