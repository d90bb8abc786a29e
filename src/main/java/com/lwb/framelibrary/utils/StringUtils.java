/*
 * Null checks for strings that also treat blank text as null.
 */
package com.lwb.framelibrary.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null, empty or blank.
     */
    public static boolean isNull(String str) {
        // Whitespace-only input such as "  " trims to empty and counts as null.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
