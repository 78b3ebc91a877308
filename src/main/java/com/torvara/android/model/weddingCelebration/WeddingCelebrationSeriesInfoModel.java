/*
 * Carries the itemised contents of a wedding-celebration series as eighteen String fields, each
 * with a plain getter and setter and no validation or cross-field logic.
 * WeddingCelebrationSeriesDetailModel keeps one instance in its seriesInfoModel field. Every field
 * starts as "", so a freshly built object reports empty text, not null, for any item not yet set.
 */
package com.torvara.android.model.weddingCelebration;

import unnamed.BaseLayer;

public class WeddingCelebrationSeriesInfoModel extends BaseLayer {
    /**
     * These fields and all that follow are free text; nothing here checks length, format or
     * emptiness.
     */
    private String emcee = "";
    private String makeup = "";
    private String shooting = "";
    private String cameraShooting = "";
    private String teamOther = "";
    /**
     * The three area fields are independent; setting one never changes another, so a caller
     * showing all areas must set each.
     */
    private String welcomeArea = "";
    private String ceremonyArea = "";
    private String weddingArea = "";
    private String floriculture = "";
    private String stage = "";
    /**
     * Each getter and setter pair mirrors its field name exactly, so renaming a field here also
     * changes the method names callers use.
     */
    private String chetou = "";
    private String penghua = "";
    /**
     * groomXionghua and xionghua are separate fields with separate accessors; setting one leaves
     * the other at its own value.
     */
    private String groomXionghua = "";
    private String xionghua = "";
    private String dengguang = "";
    private String zhuiguangdeng = "";
    private String paopaoji = "";
    /**
     * Like the others it defaults to "" and can be overwritten with null through its setter.
     */
    private String additionProject = "";

    public String getEmcee() {
        return emcee;
    }

    /**
     * Setters store the argument as is, with no trimming or null check; this holds for every
     * setter in the class.
     */
    public void setEmcee(String emcee) {
        this.emcee = emcee;
    }

    public String getMakeup() {
        return makeup;
    }

    public void setMakeup(String makeup) {
        this.makeup = makeup;
    }

    public String getShooting() {
        return shooting;
    }

    public void setShooting(String shooting) {
        this.shooting = shooting;
    }

    public String getCameraShooting() {
        return cameraShooting;
    }

    public void setCameraShooting(String cameraShooting) {
        this.cameraShooting = cameraShooting;
    }

    public String getTeamOther() {
        return teamOther;
    }

    public void setTeamOther(String teamOther) {
        this.teamOther = teamOther;
    }

    public String getWelcomeArea() {
        return welcomeArea;
    }

    public void setWelcomeArea(String welcomeArea) {
        this.welcomeArea = welcomeArea;
    }

    public String getCeremonyArea() {
        return ceremonyArea;
    }

    public void setCeremonyArea(String ceremonyArea) {
        this.ceremonyArea = ceremonyArea;
    }

    public String getWeddingArea() {
        return weddingArea;
    }

    public void setWeddingArea(String weddingArea) {
        this.weddingArea = weddingArea;
    }

    public String getFloriculture() {
        return floriculture;
    }

    public void setFloriculture(String floriculture) {
        this.floriculture = floriculture;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getChetou() {
        return chetou;
    }

    public void setChetou(String chetou) {
        this.chetou = chetou;
    }

    public String getPenghua() {
        return penghua;
    }

    public void setPenghua(String penghua) {
        this.penghua = penghua;
    }

    public String getGroomXionghua() {
        return groomXionghua;
    }

    public void setGroomXionghua(String groomXionghua) {
        this.groomXionghua = groomXionghua;
    }

    public String getXionghua() {
        return xionghua;
    }

    public void setXionghua(String xionghua) {
        this.xionghua = xionghua;
    }

    public String getDengguang() {
        return dengguang;
    }

    public void setDengguang(String dengguang) {
        this.dengguang = dengguang;
    }

    public String getZhuiguangdeng() {
        return zhuiguangdeng;
    }

    public void setZhuiguangdeng(String zhuiguangdeng) {
        this.zhuiguangdeng = zhuiguangdeng;
    }

    public String getPaopaoji() {
        return paopaoji;
    }

    public void setPaopaoji(String paopaoji) {
        this.paopaoji = paopaoji;
    }

    public String getAdditionProject() {
        return additionProject;
    }

    public void setAdditionProject(String additionProject) {
        this.additionProject = additionProject;
    }
}
