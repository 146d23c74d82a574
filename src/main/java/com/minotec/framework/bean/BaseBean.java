/*
 * Holds the signed-in user's session data together with device details, merchant, location and
 * shop data, and a few UI references. Every field is a plain mutable value behind a getter and
 * setter pair, with no validation, no synchronization and no defaults beyond Java's. Setters store
 * exactly what they are given, including null. The lists and UI objects are kept by reference, so
 * a caller that changes them changes what every other holder of this bean sees. toString prints a
 * fixed subset of the fields, starting with the login flag.
 */
package com.minotec.framework.bean;

import android.widget.RadioButton;

import com.minotec.buybalpay.model.LoginBean;
import com.minotec.buybalpay.model.StoreDao;
import com.minotec.buybalpay.weight.IBindFragmentCallback;

import java.util.List;

/**
 * 用户登录后的信息
 */
public class BaseBean {

    /**
     * Returns the simple class name, "BaseBean"; reading TAG here before its declaration works
     * because static fields are set when the class initializes, before any static method runs.
     */
    public static String getTag() {
        return TAG;
    }

    private static final String TAG = BaseBean.class.getSimpleName();


    // 用户登录的token
    private String token;

    // 用户Id
    private String userId;

    // 用户名
    private String userName;

    // 账号Id
    private String taccountId;

    // 应用类型
    private String appType;

    // 应用版本
    private String appVersion;

    // 使用设备系统
    private String appOs;

    // IMEI码
    private String imei;

    // 用户SIM卡的IMSI
    private String imsi;

    // 设备SN
    private String deviceSN;

    // 设备类型
    private String deviceType;

    // 设备Mac地址
    private String mac;

    // 用户终端ip
    private String ip;

    // 秘钥
    private String worKey;

    /**
     * Stored and returned unchanged, and toString prints it in full.
     */
    private String cookie;

    // 商户入网类型
    private String merType;

    /**
     * Kept as a String with no parsing; its accessors keep the underscore in their names.
     */
    private String progress_audit;

    // 商户是否可继续签约
    private String iscontinueSubmit;

    // 商户手机号
    private String phoneNum;

    /**
     * Holds one value; each setOrderId call replaces the previous one.
     */
    private String orderId;

    /**
     * The three codes here are independent Strings, and nothing keeps them consistent with each
     * other or with cityName and cityId.
     */
    private String proCode;

    private String cityCode;

    private String countyCode;

    // 营业地址
    private String busiAddress;

    /**
     * Its accessors are getBaseurl and setBaseurl, with a lowercase u.
     */
    private String baseUrl;

    // 城市名
    private String cityName;

    // 城市code
    private String cityId;

    // 渠道ID
    private String channelId;

    // 推送设备ID
    private String pushUserId;

    // 用户头像地址
    private String headImgUrl;
    // 用户昵称
    private String nickName;

    // 是否已绑定
    private String isBinder;

    // 默认门店id
    private String currentShopId;

    // 默认登录帐号ID
    private String currentLoginId;

    /**
     * Not printed by toString; only its two accessors touch it.
     */
    private String openId;

    /**
     * Stored by reference: setDataList keeps the caller's list and getDataList returns that same
     * list.
     */
    private List<LoginBean> dataList;

    // 门店列表
    private List<StoreDao> shopList;

    // 门店地址
    private String address;

    // 应用ID
    private String appId;

    /**
     * A String like the other merchant fields, read and written only through getMerLever and
     * setMerLever.
     */
    private String merLever;

    //联系方式
    private String linkPhone;

    /**
     * Defaults to false and is read through isHomeType.
     */
    private boolean homeType;

    /**
     * orgId, pid and pOrgName are separate Strings; nothing here links one to another.
     */
    private String orgId;

    private String pid;

    /**
     * Its accessors are getpOrgName and setpOrgName.
     */
    private String pOrgName;

    /**
     * level and levelStr are set separately, and changing one never updates the other.
     */
    private String level;

    private String levelStr;

    /**
     * Defaults to 0 and takes any int the setter is given, negative ones included.
     */
    private int unReadNum;

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getpOrgName() {
        return pOrgName;
    }

    public void setpOrgName(String pOrgName) {
        this.pOrgName = pOrgName;
    }

    public boolean isHomeType() {

        return homeType;
    }

    public void setHomeType(boolean homeType) {
        this.homeType = homeType;
    }

    public String getMerLever() {
        return merLever;
    }

    public void setMerLever(String merLever) {
        this.merLever = merLever;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levlaStr) {
        this.levelStr = levlaStr;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Defaults to false; isLogin and getIsLogin both return it, and setLogin is its only writer.
     */
    private boolean isLogin = false;

    /**
     * Holds a strong reference to the callback object, which stays reachable as long as this bean
     * does.
     */
    private IBindFragmentCallback iBindFragmentCallback;

    /**
     * Holds a view, so a bean that outlives its screen also keeps that view and its context
     * reachable; its accessors are getBtn_own and setBtn_own.
     */
    private RadioButton btnOwn;

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public IBindFragmentCallback getiBindFragmentCallback() {
        return iBindFragmentCallback;
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setiBindFragmentCallback(IBindFragmentCallback iBindFragmentCallback) {
        this.iBindFragmentCallback = iBindFragmentCallback;
    }

    public RadioButton getBtn_own() {
        return btnOwn;
    }

    public void setBtn_own(RadioButton btnOwn) {
        this.btnOwn = btnOwn;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns the same value as isLogin, under a second name.
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getProgress_audit() {
        return progress_audit;
    }

    public void setProgress_audit(String progress_audit) {
        this.progress_audit = progress_audit;
    }

    public String getIscontinueSubmit() {
        return iscontinueSubmit;
    }

    public void setIscontinueSubmit(String iscontinueSubmit) {
        this.iscontinueSubmit = iscontinueSubmit;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Overwrites the previous token; nothing here clears it on logout, and setLogin(false)
        // leaves it set.
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTaccountId() {
        return taccountId;
    }

    public void setTaccountId(String taccountId) {
        this.taccountId = taccountId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppOs() {
        return appOs;
    }

    public void setAppOs(String appOs) {
        this.appOs = appOs;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getWorKey() {
        return worKey;
    }

    /**
     * Stored as given; toString includes it in clear text.
     */
    public void setWorKey(String worKey) {
        this.worKey = worKey;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getMerType() {
        return merType;
    }

    public void setMerType(String merType) {
        this.merType = merType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getBusiAddress() {
        return busiAddress;
    }

    public void setBusiAddress(String busiAddress) {
        this.busiAddress = busiAddress;
    }

    public String getBaseurl() {
        return baseUrl;
    }

    public void setBaseurl(String baseurl) {
        this.baseUrl = baseurl;
    }

    /**
     * Defaults to false and is written only through setCheckVersion.
     */
    private boolean isCheckVersion;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsBinder() {
        return isBinder;
    }

    public void setIsBinder(String isBinder) {
        this.isBinder = isBinder;
    }

    public String getCurrentshopId() {
        return currentShopId;
    }

    /**
     * The accessor names use a lowercase s, getCurrentshopId and setCurrentshopId, while the field
     * is currentShopId.
     */
    public void setCurrentshopId(String currentShopId) {
        this.currentShopId = currentShopId;
    }

    public String getCurrentLoginId() {
        return currentLoginId;
    }

    public void setCurrentLoginId(String currentLoginId) {
        this.currentLoginId = currentLoginId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the bean.
     */
    public List<LoginBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LoginBean> dataList) {
        this.dataList = dataList;
    }

    public List<StoreDao> getShopList() {
        return shopList;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setShopList(List<StoreDao> shopList) {
        this.shopList = shopList;
    }

    public String getAddress() {
        return address;
    }

    /**
     * address and busiAddress are separate fields; setting one leaves the other unchanged.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public boolean isCheckVersion() {
        return isCheckVersion;
    }

    public void setCheckVersion(boolean checkVersion) {
        isCheckVersion = checkVersion;
    }

    /**
     * Prints nineteen fields in fixed order, from isLogin through iscontinueSubmit. phoneNum and
     * the later fields, the lists and the UI references are left out. A null String appears as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "BaseBean{" +
                "isLogin=" + isLogin +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", taccountId='" + taccountId + '\'' +
                ", appType='" + appType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appOs='" + appOs + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", worKey='" + worKey + '\'' +
                ", cookie='" + cookie + '\'' +
                ", merType='" + merType + '\'' +
                ", progress_audit='" + progress_audit + '\'' +
                ", iscontinueSubmit='" + iscontinueSubmit + '\'' +
                '}';
    }
}
