/*
 * Static checks and formatters for form input: mobile numbers, yuan amounts, discount rates and
 * allowed name characters, plus phone masking and fen-to-yuan text. There is also a probe that
 * briefly opens the camera. The patterns use String.matches, so each must cover the whole string,
 * and a null input is always rejected rather than throwing.
 */
package com.minotec.framework.utils;

import android.hardware.Camera;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 11-digit mainland mobile number: 1[3-9] followed by 9 digits. */
    public static boolean isMobleNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** Amount in yuan, also while being typed: "0", "0.", "12.5", "12.50"; no leading zeros, at most 2 decimals. */
    public static boolean isAmt(String s) {
        // Traced: "12.5" and "0." pass, while "012" fails on the leading zero and "12.345" fails
        // on the third decimal.
        return s != null && s.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?");
    }

    /** Discount rate between 0 and 1 with at most 2 decimals, also while being typed ("0", "0.", "0.8", "1"). */
    public static boolean isTwoDian(String s) {
        // "1", "1." and "1.00" pass, but "1.5" fails, because after 1 only zeros may follow the
        // point.
        return s != null && s.matches("0(\\.\\d{0,2})?|1(\\.0{0,2})?");
    }

    /** Only Chinese characters, English letters, digits, '.' and full-width characters (empty passes). */
    public static boolean isChneseorEnglishorNumberAndquanjiao(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5a-zA-Z0-9.\\u3000-\\u303f\\uff00-\\uffef]*");
    }

    /** "13812341234" -> "138****1234". */
    public static String encryPhoneNum(String phone) {
        // phone must not be null; only the first run of eleven or more digits is masked, and input
        // without such a run comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /** Whole fen to yuan text: 1250 -> "12.50". */
    public static String parseAmountLong2Str(long fen) {
        // The long is read as an unscaled value with scale 2, so the result always has two
        // decimals: 5 gives "0.05" and -1250 gives "-12.50".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** Whether the camera can be opened right now (also false when another app holds it). */
    public static boolean isCameraUseable() {
        Camera camera = null;
        try {
            // Opening throws when the camera is missing or held by another app, and the parameter
            // round trip fails on a camera that opened but cannot be driven. Either case ends in
            // the catch, and finally releases the camera so the probe never keeps it.
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
