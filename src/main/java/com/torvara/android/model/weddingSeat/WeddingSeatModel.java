/*
 * Holds one wedding table card as eight String fields with plain getters and setters; every field
 * defaults to "" and nothing is validated.
 */
package com.torvara.android.model.weddingSeat;

import unnamed.BaseLayer;

/**
 * 婚典桌卡微站
 */

public class WeddingSeatModel extends BaseLayer {

    private String desk_id = "";//婚典桌卡的唯一ID
    /**
     * Table position and total_desks are both text, so checking, say, a position of "3" against a
     * total of "10" needs the caller to parse both first; nothing here does.
     */
    private String customs_num = "";//第几桌
    private String customs = "";//桌号
    private String wap_desk_url = "";//此桌卡微站的唯一藏马
    private String desk_name = "";//桌卡名称
    private String groom_name = "";//新郎姓名
    private String bride_name = "";//新娘姓名
    private String total_desks = "";//同一场婚典的桌卡总桌数

    /**
     * Getters return the stored value unchanged, and setters accept null, which then replaces the
     * "" default.
     */
    public String getDesk_id() {
        return desk_id;
    }

    public void setDesk_id(String desk_id) {
        this.desk_id = desk_id;
    }

    public String getCustoms_num() {
        return customs_num;
    }

    public void setCustoms_num(String customs_num) {
        this.customs_num = customs_num;
    }

    public String getCustoms() {
        return customs;
    }

    public void setCustoms(String customs) {
        this.customs = customs;
    }

    public String getWap_desk_url() {
        return wap_desk_url;
    }

    public void setWap_desk_url(String wap_desk_url) {
        this.wap_desk_url = wap_desk_url;
    }

    public String getDesk_name() {
        return desk_name;
    }

    public void setDesk_name(String desk_name) {
        this.desk_name = desk_name;
    }

    public String getGroom_name() {
        return groom_name;
    }

    public void setGroom_name(String groom_name) {
        this.groom_name = groom_name;
    }

    public String getBride_name() {
        return bride_name;
    }

    public void setBride_name(String bride_name) {
        this.bride_name = bride_name;
    }

    public String getTotal_desks() {
        return total_desks;
    }

    public void setTotal_desks(String total_desks) {
        this.total_desks = total_desks;
    }
}
