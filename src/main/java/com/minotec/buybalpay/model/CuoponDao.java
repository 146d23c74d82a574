/*
 * Holds nineteen String fields of one act entry, with a getter and setter each. It is
 * Serializable, so an instance can be passed whole through Java serialization. Every counter,
 * limit and amount is text, so nothing here adds, compares or checks them; each getter returns its
 * value unchanged, or null if never set.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

public class CuoponDao implements Serializable {
    /**
     * actStartTime and actEndTime are kept as unparsed Strings, so the caller must work out
     * whether an act has started or ended.
     */
    private String actEndTime;
    private String actId;
    private String actName;
    private String actStartTime;
    private String actState;
    /**
     * actTotalNum, getNum, useNum and restNum are set independently, and changing one never
     * updates another. Any relation between them holds only if the caller keeps it.
     */
    private String actTotalNum;
    private String actType;
    /**
     * daylyLimitGet, daylyLimitUse, limitGet and limitUse are four independent Strings. No setter
     * compares them, so any combination of values is accepted.
     */
    private String daylyLimitGet;
    private String daylyLimitUse;
    /**
     * disAmt and limitAmt must be parsed before any arithmetic. A null or non-numeric value is
     * left for the caller to handle.
     */
    private String disAmt;
    private String disType;
    private String getNum;
    private String limitAmt;
    private String limitGet;
    private String limitUse;
    private String restNum;
    private String ruleMemo;
    private String useNum;
    /**
     * validDay is also text, so a count of days must be parsed before use.
     */
    private String validDay;

    public String getActEndTime() {
        return actEndTime;
    }

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActState() {
        return actState;
    }

    public String getActTotalNum() {
        return actTotalNum;
    }

    public String getActType() {
        return actType;
    }

    public String getDaylyLimitGet() {
        return daylyLimitGet;
    }

    public String getDaylyLimitUse() {
        return daylyLimitUse;
    }

    public String getDisAmt() {
        return disAmt;
    }

    public String getDisType() {
        return disType;
    }

    public String getGetNum() {
        return getNum;
    }

    public String getLimitAmt() {
        return limitAmt;
    }

    public String getLimitGet() {
        return limitGet;
    }

    public String getLimitUse() {
        return limitUse;
    }

    public String getRestNum() {
        return restNum;
    }

    public String getRuleMemo() {
        return ruleMemo;
    }

    public String getUseNum() {
        return useNum;
    }

    public String getValidDay() {
        return validDay;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public void setActState(String actState) {
        this.actState = actState;
    }

    public void setActTotalNum(String actTotalNum) {
        this.actTotalNum = actTotalNum;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setDaylyLimitGet(String daylyLimitGet) {
        this.daylyLimitGet = daylyLimitGet;
    }

    public void setDaylyLimitUse(String daylyLimitUse) {
        this.daylyLimitUse = daylyLimitUse;
    }

    public void setDisAmt(String disAmt) {
        this.disAmt = disAmt;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public void setGetNum(String getNum) {
        this.getNum = getNum;
    }

    public void setLimitAmt(String limitAmt) {
        this.limitAmt = limitAmt;
    }

    public void setLimitGet(String limitGet) {
        this.limitGet = limitGet;
    }

    public void setLimitUse(String limitUse) {
        this.limitUse = limitUse;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    public void setRuleMemo(String ruleMemo) {
        this.ruleMemo = ruleMemo;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public void setValidDay(String validDay) {
        this.validDay = validDay;
    }
}
