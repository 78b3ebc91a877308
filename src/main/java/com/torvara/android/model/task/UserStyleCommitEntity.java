/*
 * Pairs a uid string with a list of UserStyleParam answers; both are null until set and stored as
 * given.
 */
package com.torvara.android.model.task;

import java.util.List;

public class UserStyleCommitEntity {
    private String uid;
    private List<UserStyleParam> answers;

    public List<UserStyleParam> getAnswers() {
        return answers;
    }

    public String getUid() {
        return uid;
    }

    public void setAnswers(List<UserStyleParam> answers) {
        this.answers = answers;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
