/*
 * Holds the String fields of a logged-in account together with a list of StoreDao entries. It is
 * Serializable, so the whole object, list included, can pass through Java serialization. The
 * accessors only store and return values and nothing is derived. Paired fields such as level and
 * levelStr, or processAduit and processAduitStr, agree only if whoever fills the object sets both.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance throws NotSerializableException if the stored shopList, or any StoreDao
 * in it, is not serializable.
 */
public class LoginBean implements Serializable {
    private String busiName;
    private String headImg;
    private String id;
    private String isBind;
    private String level;
    private String levelStr;
    private String linkPhone;
    private String logoPath;
    private String nickName;
    private String openId;
    private String orgId;
    private String pid;
    private String processAduit;
    private String processAduitStr;
    /**
     * The accessors for pOrgName are spelled getpOrgName and setpOrgName, and callers must use
     * that exact spelling.
     */
    private String pOrgName;
    private List<StoreDao> shopList;

    public String getBusiName() {
        return busiName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPid() {
        return pid;
    }

    public String getProcessAduit() {
        return processAduit;
    }

    public String getProcessAduitStr() {
        return processAduitStr;
    }

    /**
     * Returns the stored list itself, or null if setShopList was never called, so callers should
     * check for null before iterating.
     */
    public List<StoreDao> getShopList() {
        return shopList;
    }

    public String getpOrgName() {
        return pOrgName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProcessAduit(String processAduit) {
        this.processAduit = processAduit;

    }

    public void setProcessAduitStr(String processAduitStr) {
        this.processAduitStr = processAduitStr;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list show up
     * through getShopList.
     */
    public void setShopList(List<StoreDao> shopList) {
        this.shopList = shopList;

    }

    public void setpOrgName(String pOrgName) {
        this.pOrgName = pOrgName;
    }
}
