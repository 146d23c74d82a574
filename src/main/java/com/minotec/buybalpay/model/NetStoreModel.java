package com.minotec.buybalpay.model;

/**
 * Public fields with no accessors. Every value, idNum and phone included, is unvalidated text.
 */
public class NetStoreModel {
    public String idNum;//身份证号码

    public String phone;//手机号码

    public String username;//户主姓名

    public String source;//来源

    public String accountType;//账户类型

    public String idType;//证件类型

    public String accountOwnership;//账户所属

    public String settlementAccount;//结算账户

    public String merchantName;//商户名称

    public String merchantNum;//码商编号

    public String merchantAddress;//商户地址

    public String region;//商户地区

}
