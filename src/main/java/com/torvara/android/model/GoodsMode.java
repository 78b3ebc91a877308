/*
 * A Serializable bean for one goods album: ids, name, minimum price, cover, description, video
 * url, image paths and shop info. The color tags, style tags and features are held as Object so
 * that data of any shape can be stored. Their getters return a list only when the stored value is
 * a List, and null otherwise.
 */
package com.torvara.android.model;

import com.torvara.android.baihe.activity.weddings.entity.detail.ShopInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsMode implements Serializable {

    private String albumId;
    private String albumType;
    private String name;
    private String priceMin;
    private String cover;
    private String description;
    private String videoUrl;
    /**
     * Declared as Object; the getters below test the runtime type before handing back a list.
     */
    private Object colorTags;
    private Object styleTags;
    private List<String> imagesPath;
    private ShopInfo shopInfo;

    private Object features;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public List<String> getColorTags() {
        // The cast is unchecked, so element types are never verified; a list of non-Strings only
        // fails later, when an element is used as a String.
        return colorTags instanceof List ? (List<String>) colorTags : null;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getFeatures() {
        return features instanceof List ? (ArrayList<String>) features : null;
    }


    public List<String> getImagesPath() {
        return imagesPath;
    }

    public String getName() {
        return name;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public List<String> getStyleTags() {
        return styleTags instanceof List ? (List<String>) styleTags : null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    /**
     * setColorTags accepts any Object, while setStyleTags takes a List and setFeatures an
     * ArrayList. Only the color tags can therefore end up holding a non-list value that reads back
     * as null.
     */
    public void setColorTags(Object colorTags) {
        this.colorTags = colorTags;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatures(ArrayList<String> features) {
        this.features = features;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setStyleTags(List<String> styleTags) {
        this.styleTags = styleTags;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
