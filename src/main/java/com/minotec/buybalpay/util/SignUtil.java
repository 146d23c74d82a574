/*
 * Computes and checks request signatures by reading named fields of any bean through reflection.
 * signNature sorts the field names, joins name=value pairs, appends the session key from
 * EncryptManager, and hashes the result with md5Hex. verfyParams recomputes the signature over a
 * received bean and compares it with that bean's own sign field.
 */
package com.minotec.buybalpay.util;

import com.minotec.framework.utils.EncryptManager;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Request signing and response verification. sign = upper-case hex MD5 (UTF-8) of
 * "k1=v1&k2=v2&...&key=<Base64 session key>", keys sorted by name (String order), values as the
 * bean holds them (already encrypted where the field is), null or missing field = "".
 */
public class SignUtil {

    public static String signNature(EncryptManager em, Object bean, String[] keys) {
        StringBuilder sb = new StringBuilder();
        if (keys != null) {
            // Sorting a clone leaves the caller's array in its original order.
            String[] sorted = keys.clone();
            Arrays.sort(sorted);
            for (String name : sorted) {
                Object value = fieldValue(bean, name);
                // Example: for keys {"phoneNum","amt"}, with amt 100 and phoneNum "abc", the
                // string becomes "amt=100&phoneNum=abc&key=K". With null or empty keys it is just
                // "key=K".
                sb.append(name).append('=').append(value == null ? "" : String.valueOf(value)).append('&');
            }
        }
        // The trailing '&' from the last pair separates it from "key=", so no separator is added
        // here.
        sb.append("key=").append(em.getSessionKey());
        return md5Hex(sb.toString());
    }

    /** True when the bean's sign field equals the sign computed over keys; false otherwise. */
    public static boolean verfyParams(EncryptManager em, Object bean, String[] keys) {
        try {
            Object sign = fieldValue(bean, "sign");
            // String.equals is case-sensitive, so a received sign must also be upper-case hex; a
            // missing sign field gives false.
            return sign != null && signNature(em, bean, keys).equals(sign.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Object fieldValue(Object bean, String name) {
        // Walks up the class hierarchy so that inherited fields are found; if a subclass field
        // shadows a parent field of the same name, the subclass field wins.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    try {
                        // Makes private fields readable; a field that still cannot be read counts
                        // as null, which signs as "".
                        field.setAccessible(true);
                        return field.get(bean);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masks each byte to 0–255 and writes two upper-case hex digits, giving 32
                // characters for the 16-byte MD5 digest.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java platforms must provide MD5 and UTF-8, so this turns a checked exception that
            // should never occur into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
