/*
 * Round-trips strings with one fixed built-in DESede key: getEncryptDES produces Base64 text that
 * getDecryptDES turns back into the original.
 */
package com.minotec.framework.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Local 3DES (DESede/ECB/PKCS5Padding + Base64) for the remembered login password. */
public class Des3Encry {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * DESede needs a 24-byte key, so this literal's UTF-8 bytes must stay exactly 24 bytes long.
     */
    private static final byte[] KEY = "MinotecLocalPwdStore#024".getBytes(UTF8);

    public String getEncryptDES(String s) {
        try {
            // Failures here become unchecked, whereas getDecryptDES declares Exception, so callers
            // must handle bad input when decrypting.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(s.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDecryptDES(String s) throws Exception {
        // Decodes with NO_WRAP to match the encoder; malformed Base64 or a wrong key throws.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(s, Base64.NO_WRAP)), UTF8);
    }

    private Cipher cipher(int mode) throws Exception {
        // A new Cipher is created on each call, so no cipher state is shared between calls.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
        return cipher;
    }
}
