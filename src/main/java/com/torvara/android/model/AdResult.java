/*
 * A Serializable model for one ad: ids, display text, a click Link and deeplink, an image, and
 * view and click tracking data. Link, Pic and ViewOrClick are nested Serializable beans, and one
 * ViewOrClick type serves both the view and the click field. The class only offers accessors;
 * every field stays null until set, with no defaults or checks.
 */
package com.torvara.android.model;

import java.io.Serializable;
import java.util.List;

public class AdResult implements Serializable {

    /**
     * adid carries no description here; like every field, it is stored and returned as given.
     */
    private String adid;
    /**
     * 应用ID
     */
    private String appid;
    /**
     * These fields carry no description; they are plain Strings read and written only through
     * their accessors.
     */
    private String apver;
    private String page_position_ad;
    private String baihe_spm;
    private String ad_server;
    /**
     * link and pic are nested objects, and either may be null when the data lacks them, so callers
     * check before reading url.
     */
    private Link link;
    private Pic pic;
    /**
     * 点击的deeplink
     */
    private String deeplink;
    /**
     * 点击的链接跳转标题
     */
    private String link_title;
    /**
     * 广告内容标题
     */
    private String title;
    /**
     * 广告副标题
     */
    private String introduction;
    /**
     * 其他字段
     */
    private String other;
    /**
     * 曝光监测
     */
    private ViewOrClick view;
    /**
     * 点击监测
     */
    private ViewOrClick click;


    public String getAd_server() {
        return ad_server;
    }

    public String getAdid() {
        return adid;
    }

    public String getAppid() {
        return appid;
    }

    public String getApver() {
        return apver;
    }

    public String getBaihe_spm() {
        return baihe_spm;
    }

    public ViewOrClick getClick() {
        return click;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Link getLink() {
        return link;
    }

    public String getLink_title() {
        return link_title;
    }

    public String getOther() {
        return other;
    }

    public String getPage_position_ad() {
        return page_position_ad;
    }

    public Pic getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public ViewOrClick getView() {
        return view;
    }

    public void setAd_server(String ad_server) {
        this.ad_server = ad_server;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApver(String apver) {
        this.apver = apver;
    }

    public void setBaihe_spm(String baihe_spm) {
        this.baihe_spm = baihe_spm;
    }

    public void setClick(ViewOrClick click) {
        this.click = click;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPage_position_ad(String page_position_ad) {
        this.page_position_ad = page_position_ad;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(ViewOrClick view) {
        this.view = view;
    }

    /**
     * type and url are separate strings; nothing here ties a type value to how the url is opened.
     */
    public static class Link implements Serializable {
        /**
         * 点击后跳转类型
         */
        private String type;
        /**
         * 点击后跳转链接
         */
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * h and w are Strings, so any layout calculation has to parse them and handle null or
     * non-numeric text. url holds the image address and carries no description.
     */
    public static class Pic implements Serializable {
        /**
         * 图片原始高度
         */
        private String h;
        private String url;

        /**
         * 图片原始宽度
         */
        private String w;

        public String getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public String getW() {
            return w;
        }

        public void setH(String h) {
            this.h = h;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(String w) {
            this.w = w;
        }
    }

    /**
     * trace_time is a String. setTrace_url keeps the given list itself and getTrace_url returns
     * that same list, so edits by either side are shared.
     */
    public static class ViewOrClick implements Serializable {
        private String trace_time;
        private List<String> trace_url;

        public String getTrace_time() {
            return trace_time;
        }

        public List<String> getTrace_url() {
            return trace_url;
        }

        public void setTrace_time(String trace_time) {
            this.trace_time = trace_time;
        }

        public void setTrace_url(List<String> trace_url) {
            this.trace_url = trace_url;
        }
    }
}
