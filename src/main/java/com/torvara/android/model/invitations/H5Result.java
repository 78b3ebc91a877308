/*
 * Serializable record of card details: a card id, page and image counts, a stopMusic value kept as
 * a string, and a template string.
 */
package com.torvara.android.model.invitations;

import java.io.Serializable;

public class H5Result implements Serializable {

    private String cardId;
    /**
     * Both counts are ints that default to 0. Nothing here checks them against real pages or
     * images or keeps them nonnegative.
     */
    private int pagesLenght;
    private String stopMusic;
    private int imgLenght;
    private String template;

    public String getCardId() {
        return cardId;
    }

    public int getImgLenght() {
        return imgLenght;
    }

    public int getPagesLenght() {
        return pagesLenght;
    }

    public String getStopMusic() {
        return stopMusic;
    }

    public String getTemplate() {
        return template;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setImgLenght(int imgLenght) {
        this.imgLenght = imgLenght;
    }

    public void setPagesLenght(int pagesLenght) {
        this.pagesLenght = pagesLenght;
    }

    public void setStopMusic(String stopMusic) {
        this.stopMusic = stopMusic;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
