/*
 * Turns bytes into uppercase two-digit hex text, with a space before each byte, e.g. {1, -1} gives
 * " 01 FF".
 */
package com.drarito.IdReader.utils;

public class StringUtils {

    public static String byteToHex(byte b) {

        // Masking with 0xFF reads the byte as unsigned, so -1 gives "ff" rather than "ffffffff".
        String hexString = Integer.toHexString(b & 0xFF);
        if (hexString.length() == 1) {
            hexString = '0' + hexString;
        }
        return hexString;
    }

    public static String toHex(byte[] bytes) {

        return toHex(bytes, 0);

    }

    public static String toHex(byte[] bytes, int len) {

        String hex = "";
        // A len of zero means the whole array, so an empty array gives an empty string.
        if (len == 0) {
            len = bytes.length;
        }
        for (int i = 0; i < len; ++i) {
            hex += " " + byteToHex(bytes[i]).toUpperCase();
        }
        return hex;
    }
}
