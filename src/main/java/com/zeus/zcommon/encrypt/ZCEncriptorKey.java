package com.zeus.zcommon.encrypt;

import android.util.Base64;

import com.zeus.zcommon.common.ZCommonLog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload cipher of the library: AES/CBC under the library's own key, a random IV before the
 * cipher text, all as Base64.
 */
public class ZCEncriptorKey {

    private static final String TAG = ZCEncriptorKey.class.getSimpleName();
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "zcommon.zeus.key".getBytes(StandardCharsets.UTF_8);
    private static final int IV_LENGTH = 16;

    /**
     * The envelope holding the cipher text of text.
     */
    public static ZCDataString encriptar(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return new ZCDataString(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (Exception e) {
            ZCommonLog.e(TAG, "encriptar", e);
            return null;
        }
    }

    /**
     * The plain text of cipher text made by encriptar, or null when it can't be read.
     */
    public static String desencriptar(String cipherText) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ZCommonLog.e(TAG, "desencriptar", e);
            return null;
        }
    }
}
