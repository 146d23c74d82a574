/*
 * Holds one random session key and everything derived from it: field encryption, the key's wrapped
 * form for the server, and the secret used in signatures. initEncrypt must run before any other
 * method that uses the key; until then sessionKey is null, and getEncryptDES, getDecryptDES,
 * getMobKey and getSessionKey throw.
 */
package com.minotec.framework.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request crypto. One DES session key (8 random bytes) per application instance, created by the
 * first initEncrypt() and kept afterwards. Fields are DES/ECB/PKCS5Padding + Base64; the session
 * key travels as mobKey, wrapped with DESede under a key the server shares.
 */
public class EncryptManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** 24-byte DESede key shared with the server, used only to wrap the session key (mobKey). */
    private static final byte[] MOBKEY_WRAP_KEY = "MinotecMobKeyShared#2017".getBytes(UTF8);

    /**
     * One key per instance; it is null until initEncrypt runs and never replaced afterwards.
     */
    private byte[] sessionKey;

    /** 用于生成密钥: creates the session key once; later calls keep it. */
    public synchronized void initEncrypt() {
        if (sessionKey == null) {
            // 8 bytes is the DES key length, matching the "DES" algorithm that des uses with this
            // key.
            byte[] key = new byte[8];
            new SecureRandom().nextBytes(key);
            sessionKey = key;
        }
    }

    /** DES-encrypts s with the session key; null stays null. */
    public String getEncryptDES(String s) {
        if (s == null) {
            return null;
        }
        // ECB is deterministic: within one process, the same input always gives the same
        // ciphertext.
        return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, "DES", sessionKey, s.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /** Reverse of getEncryptDES; null stays null. */
    public String getDecryptDES(String s) {
        if (s == null) {
            return null;
        }
        // Malformed Base64 or ciphertext made under another key ends as IllegalStateException from
        // des.
        return new String(des(Cipher.DECRYPT_MODE, "DES", sessionKey, Base64.decode(s, Base64.NO_WRAP)), UTF8);
    }

    /** Base64 of the MD5 digest of the UTF-8 bytes (password hash). */
    public String encryptByMd5AndBASE64(String s) {
        try {
            // The 16-byte digest encodes to 24 Base64 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session key wrapped for the server: Base64(DESede/ECB/PKCS5Padding(key bytes)). */
    public String getMobKey() {
        // The 8-byte key gains a full padding block and becomes 16 bytes, which encode to 24
        // Base64 characters.
        return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, "DESede", MOBKEY_WRAP_KEY, sessionKey), Base64.NO_WRAP);
    }

    /** Base64 of the session key bytes: the secret appended to sign strings. */
    public String getSessionKey() {
        // 8 bytes encode to 12 Base64 characters, ending in one '='.
        return Base64.encodeToString(sessionKey, Base64.NO_WRAP);
    }

    private static byte[] des(int mode, String algorithm, byte[] key, byte[] data) {
        try {
            // The algorithm name selects both the transformation and the key type: "DES" takes the
            // 8-byte session key and "DESede" the 24-byte key. Any checked failure is rethrown
            // unchecked.
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
