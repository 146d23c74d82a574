/*
 * Holds seventeen String fields of a conpon definition, with one getter and one setter per field.
 * It is Serializable, so a whole instance can move through Java serialization. No setter checks or
 * converts its argument, so the object keeps no rule between fields; for example, an end date
 * before the start date is stored as given.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

public class ConPonDao implements Serializable {
    private String amtType;
    /**
     * condition, discount and signleAmt hold their values only as text. Any arithmetic on them
     * must parse first, and the caller has to handle null or blank text.
     */
    private String condition;
    private String conponName;
    private String conponType;
    private String discount;
    /**
     * Dates and times are split into separate String fields (startDate/startTime and
     * endDate/endTime). Combining each pair into one moment is left to the caller.
     */
    private String endDate;
    private String endTime;
    /**
     * limit and limitCollar have independent setters, and nothing here keeps one consistent with
     * the other.
     */
    private String limit;
    private String limitCollar;
    private String remark;
    /**
     * sendBudget, sendNumber and sendWeek are likewise plain Strings that read back unchanged.
     */
    private String sendBudget;
    private String sendNumber;
    private String sendWeek;
    private String signleAmt;
    private String startDate;
    private String startTime;
    private String validity;

    public String getAmtType() {
        return amtType;
    }

    public String getCondition() {
        return condition;
    }

    public String getConponName() {
        return conponName;
    }

    public String getConponType() {
        return conponType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLimit() {
        return limit;
    }

    public String getLimitCollar() {
        return limitCollar;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendBudget() {
        return sendBudget;
    }

    public String getSendNumber() {
        return sendNumber;
    }

    public String getSendWeek() {
        return sendWeek;
    }

    public String getSignleAmt() {
        return signleAmt;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getValidity() {
        return validity;
    }

    public void setAmtType(String amtType) {
        this.amtType = amtType;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConponName(String conponName) {
        this.conponName = conponName;
    }

    public void setConponType(String conponType) {
        this.conponType = conponType;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLimitCollar(String limitCollar) {
        this.limitCollar = limitCollar;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendBudget(String sendBudget) {
        this.sendBudget = sendBudget;
    }

    public void setSendNumber(String sendNumber) {
        this.sendNumber = sendNumber;
    }

    public void setSendWeek(String sendWeek) {
        this.sendWeek = sendWeek;
    }

    public void setSignleAmt(String signleAmt) {
        this.signleAmt = signleAmt;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
