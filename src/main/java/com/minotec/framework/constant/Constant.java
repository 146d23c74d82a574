/*
 * Public static fields that any code can read and write. A value assigned at runtime replaces the
 * default here for the rest of the process, and a restarted process starts again from these
 * defaults until they are refilled.
 */
package com.minotec.framework.constant;

/**
 * Global settings. The main-API values are refilled from string resources by WelcomeActivity on
 * every cold start; the member/coupon and ad services have fixed addresses.
 */
public class Constant {

    /** Main API (mobile_host + mobile_team); default kept for a process restored without WelcomeActivity. */
    public static String MOBILE_FRONT = "http://127.0.0.1:18765/mobile/front?reqJson=";
    /** Multipart upload (mobile_host + mobile_team_pic). */
    public static String MOBILE_UPLOAD;
    public static String tuiguangURl;

    /** Member, coupon and stored-value service (POST JSON). */
    public static String MEMBERANDCONPON_MOBILE_FRONT = "http://127.0.0.1:18765/member/front";
    /** Ad service (POST JSON). */
    public static String ADVERT_MOBILE_FRONT = "http://127.0.0.1:18765/advert/getAd";

    /**
     * These four are null until assigned at runtime.
     */
    public static String APP_ID;
    public static String SDK_APP_ID;
    public static String appSecret;
    public static String orgId;

    /** Coupon (actType) codes: share, discount, voucher — the same numbers the create screens send. */
    public static String SHARE_CONPON_CODE = "0";
    public static String ZHEKOU_CONPON_CODE = "1";
    public static String DAIJIN_CONPON_CODE = "2";
}
