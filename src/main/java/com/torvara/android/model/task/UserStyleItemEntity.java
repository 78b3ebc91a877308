/*
 * Describes one item in the user-style list of a TaskItemEntity: an int id and type, several title
 * and answer strings, a city text and a list of OptionEntity options.
 */
package com.torvara.android.model.task;

import java.util.List;

public class UserStyleItemEntity {
    /**
     * id and type are ints, so they read 0 rather than null until set.
     */
    private int id;
    private int type;
    private String cityText;
    private String title;
    private String special_title;
    /**
     * default_answer, answer and answer_text are three separate strings; setting answer neither
     * fills answer_text nor falls back to default_answer, so callers set each one themselves.
     */
    private String default_answer;
    private String answer;
    private String answer_text;
    /**
     * Null until setOption runs; the getter returns this same list.
     */
    private List<OptionEntity> option;

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public String getCityText() {
        return cityText;
    }

    public String getDefault_answer() {
        return default_answer;
    }

    public int getId() {
        return id;
    }

    public List<OptionEntity> getOption() {
        return option;
    }

    public String getSpecial_title() {
        return special_title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public void setDefault_answer(String default_answer) {
        this.default_answer = default_answer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOption(List<OptionEntity> option) {
        this.option = option;
    }

    public void setSpecial_title(String special_title) {
        this.special_title = special_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
