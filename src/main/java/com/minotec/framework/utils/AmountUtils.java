/*
 * Converts money strings between fen and yuan using BigDecimal, so binary floating-point rounding
 * never enters. Every method trims and parses its input: text such as "abc" throws
 * NumberFormatException, and null throws at trim.
 */
package com.minotec.framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money as text: the servers use fen (integer), screens use yuan. Unparsable input throws. */
public class AmountUtils {

    /** Fen to yuan with two decimals: "14000" -> "140.00". */
    public static String changeF2Y(String fen) {
        // Example: "5" becomes 0.05 and then "0.05", and "-150" becomes "-1.50". A fractional
        // "1.5" fen becomes 0.015, which rounds half-up to "0.02"; toPlainString never uses
        // exponent notation.
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Yuan to whole fen: "12.5" -> "1250", "0" or "" (an open tier end) -> "0". */
    public static String changeY2F(String yuan) {
        // Example: "12.345" becomes 1234.5, which rounds half-up to "1235". Whitespace-only input
        // counts as empty and gives "0".
        return yuan.trim().isEmpty() ? "0" : new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Amount typed on the receive keypad (yuan, e.g. "12." or "0.5") as sent to the server: fen. */
    public static String yesAmt(String amount) {
        return changeY2F(amount);
    }

    /** Typed yuan amount for display after "¥": "12." -> "12.00". */
    public static String splitamt(String amount) {
        // BigDecimal accepts a trailing dot, so "12." parses as 12 and gives "12.00"; "0.005"
        // rounds up to "0.01".
        return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
