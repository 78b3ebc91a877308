/*
 * Holds one album record as strings plus a list of image paths, each behind a plain getter and
 * setter. The constructor gives every string field an empty default except isFavorite. As a
 * result, most getters return "" rather than null on a new object.
 */
package com.torvara.android.model.wedding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class WeddingBizDetailAlbumModel extends BaseLayer {

    private static final long serialVersionUID = 1L;

    /**
     * Field names mix snake_case and camelCase, and accessor names follow each field as written,
     * as in getAlbum_id and getBizLogo.
     */
    private String album_id;
    private String album_name;
    private String biz;
    private String bizLogo;
    private String biz_id;
    private String cooperating_flag;
    private List<String> img_paths;
    private String isFavorite;
    private String layer;
    private String thirdCall;
    private String total_main_score;
    private String wap_url;

    /**
     * Because img_paths starts as a new ArrayList, getImg_paths can be iterated or added to at
     * once. setImg_paths may later replace it with any List, including null.
     */
    public WeddingBizDetailAlbumModel() {
        biz_id = "";
        biz = "";
        album_name = "";
        total_main_score = "";
        wap_url = "";
        cooperating_flag = "";
        album_id = "";
        layer = "";
        bizLogo = "";
        thirdCall = "";
        img_paths = new ArrayList<String>();
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getBiz() {
        return biz;
    }

    public String getBizLogo() {
        return bizLogo;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public String getCooperating_flag() {
        return cooperating_flag;
    }

    /**
     * Returns the held list itself, so callers adding paths change this model directly.
     */
    public List<String> getImg_paths() {
        return img_paths;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getLayer() {
        return layer;
    }

    public String getThirdCall() {
        return thirdCall;
    }

    public String getTotal_main_score() {
        return total_main_score;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setBizLogo(String bizLogo) {
        this.bizLogo = bizLogo;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public void setCooperating_flag(String cooperating_flag) {
        this.cooperating_flag = cooperating_flag;
    }

    /**
     * Stores the caller's list by reference, so the model and the caller share one list
     * afterwards.
     */
    public void setImg_paths(List<String> img_paths) {
        this.img_paths = img_paths;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public void setThirdCall(String thirdCall) {
        this.thirdCall = thirdCall;
    }

    public void setTotal_main_score(String total_main_score) {
        this.total_main_score = total_main_score;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    /**
     * Static accessor for the constant 1 held in serialVersionUID; it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
