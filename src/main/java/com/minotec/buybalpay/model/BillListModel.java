/*
 * Describes one bill entry with eleven String fields, each with a getter and setter, plus whatever
 * it inherits from BaseResponseParams. It is Serializable, so a whole instance can pass through
 * Java serialization. No method reads another field or derives a value; each setter only stores
 * its argument.
 */
package com.minotec.buybalpay.model;

import com.minotec.buybalpay.bean.BaseResponseParams;

import java.io.Serializable;

/**
 * If BaseResponseParams is not itself Serializable, its fields are not written on serialization
 * and are rebuilt by its no-argument constructor when the object is read back.
 */
public class BillListModel extends BaseResponseParams implements Serializable{
    /**
     * Every amount field, including amount, merCoupon, merReciveAmt and realPayAmt, is a String.
     * Sums or comparisons therefore need parsing by the caller, and a null means the value was
     * never set.
     */
    private String amount;
    private String memberName;
    private String merCoupon;
    private String merReciveAmt;
    private String orderId;
    private String orderTime;
    private String payImg;
    private String payState;
    private String realPayAmt;
    private String remark;
    private String source;
    public String getAmount() {
        return amount;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMerCoupon() {
        return merCoupon;
    }

    public String getMerReciveAmt() {
        return merReciveAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayImg() {
        return payImg;
    }

    public String getPayState() {
        return payState;
    }

    public String getRealPayAmt() {
        return realPayAmt;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMerCoupon(String merCoupon) {
        this.merCoupon = merCoupon;
    }

    public void setMerReciveAmt(String merReciveAmt) {
        this.merReciveAmt = merReciveAmt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayImg(String payImg) {
        this.payImg = payImg;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setRealPayAmt(String realPayAmt) {
        this.realPayAmt = realPayAmt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
