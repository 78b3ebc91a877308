/*
 * Holds the service type and the review filter for a comment query as private strings behind plain
 * getters and setters.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class CommentToType {
    private String sericeType;//1.set_meal;2.diningRoom;3.restaurant;4.merchant
    private String review_type;//0:全部1:有图2:好评3:中评4:差评5:追评

    public String getReview_type() {
        return review_type;
    }

    public String getSericeType() {
        return sericeType;
    }

    /**
     * Accepts any string, because nothing restricts the value to the codes listed on the field.
     */
    public void setReview_type(String review_type) {
        this.review_type = review_type;
    }

    public void setSericeType(String sericeType) {
        this.sericeType = sericeType;
    }
}
