/*
 * Extends BaseLayer with media details: a flag and a url for video, a flag and a url for VR, a
 * videoFaceImg string and a drawable resource id. Every setter stores its value unchecked.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

public class RollParamModel extends BaseLayer {

    /**
     * String fields start as empty strings, so getters return "" rather than null until set.
     * hasVideo and hasVR are strings, not booleans, so callers compare their text.
     */
    private String hasVideo = "";
    private String videoUrl = "";
    private String videoFaceImg = "";
    private String hasVR = "";
    private String vrUrl = "";
    /**
     * -1 is the unset default, so check for it before using the id in a resource lookup.
     */
    private int drawableResId = -1;

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getHasVR() {
        return hasVR;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getVideoFaceImg() {
        return videoFaceImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setHasVR(String hasVR) {
        this.hasVR = hasVR;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setVideoFaceImg(String videoFaceImg) {
        this.videoFaceImg = videoFaceImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }
}
