/*
 * Pairs an image list with a count that is set separately. setCount does not follow the list size,
 * so the two values can disagree.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.util.List;

public class UserCommitImgs {

    private int count;
    private List<String> images;



    public int getCount() {
        return count;
    }

    public List<String> getImages() {
        return images;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
