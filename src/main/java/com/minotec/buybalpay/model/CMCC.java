/*
 * Holds nine String fields of one CMCC record, with a getter and setter for each. Nothing is
 * computed, checked or converted, so each value reads back exactly as last set, or null.
 */
package com.minotec.buybalpay.model;

public class CMCC {
    private  String feeCode;
    /**
     * feerate and upperlimit are Strings, so using them as numbers means parsing, which fails on
     * null or non-numeric text.
     */
    private  String feerate;
    private  String id;
    private  String leve;
    private  String mcc;
    private  String mccMemo;
    private  String mccName;
    /**
     * parentId refers to another record only by a String id. This class holds no reference to a
     * parent object and does not check that one exists.
     */
    private  String parentId;
    private  String upperlimit;

    public String getFeeCode() {
        return feeCode;
    }

    public String getFeerate() {
        return feerate;
    }

    public String getId() {
        return id;
    }

    public String getLeve() {
        return leve;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMccMemo() {
        return mccMemo;
    }

    public String getMccName() {
        return mccName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUpperlimit() {
        return upperlimit;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public void setFeerate(String feerate) {
        this.feerate = feerate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeve(String leve) {
        this.leve = leve;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMccMemo(String mccMemo) {
        this.mccMemo = mccMemo;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUpperlimit(String upperlimit) {
        this.upperlimit = upperlimit;
    }
}
