package com.lwb.framelibrary.net.params;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与密码加密
 */
public class DiyiSignUtils {

    private static final String SIGNATURE = "Signature";

    /**
     * Puts the signature of the map under "Signature" and returns the same map.
     */
    public static Map<String, String> addSignMD5(Map<String, String> params, String key) {
        // Changes the map in place, so the map must be mutable. An older Signature entry is
        // replaced and is never part of the new signature.
        params.put(SIGNATURE, createRequestSignToMD5(params, key));
        return params;
    }

    /**
     * MD5, upper-case hex, of "k1=v1&k2=v2&...&key=KEY": entries sorted by name, without
     * "Signature" and without null or empty values; a null key counts as "".
     */
    public static String createRequestSignToMD5(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys case-sensitively, capitals first, and throws on a null key.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue();
            if (SIGNATURE.equals(entry.getKey()) || value == null || value.isEmpty()) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(value).append('&');
        }
        // For example, {b=2, a=1, c=} with key K signs "a=1&b=2&key=K".
        sb.append("key=").append(key == null ? "" : key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, so the result is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DES/ECB/PKCS5Padding of the password (UTF-8); the key is the first 8 bytes of
     * phone + "00000000" (UTF-8). Result in Base64 without line breaks.
     */
    public static String encodePassword(String phone, String password) {
        String keyText = (phone == null ? "" : phone) + "00000000";
        // copyOf truncates to 8 bytes. The padding fills short phones with '0' characters, so
        // "1234" gives "12340000".
        byte[] key = Arrays.copyOf(keyText.getBytes(StandardCharsets.UTF_8), 8);
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            // password must not be null.
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
