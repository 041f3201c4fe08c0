/*
 * Encrypts text under a string key and returns the cipher bytes as printable Base64 text.
 */
package com.melretec.vjpsdk.agent.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) under the MD5 digest of the key, written out as Base64 text.
 */
public final class Crypto {

    public static String encrypt(String text, String key) throws UnsupportedEncodingException {
        try {
            // MD5 always yields 16 bytes, so any key string, long or short, becomes a 128-bit AES
            // key.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return new String(Base64Util.encode(cipher.doFinal(text.getBytes("UTF-8"))), "UTF-8");
        } catch (GeneralSecurityException e) {
            // Algorithm and key errors become an unchecked exception; only the encoding failure
            // stays declared.
            throw new IllegalStateException(e);
        }
    }
}
