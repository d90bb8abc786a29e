package com.lwb.framelibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class NumberUtil {

    /**
     * Money with two decimals, rounded half up: 3.5f -> "3.50".
     */
    public static String decimalMoney(float money) {
        // Float.toString keeps the short decimal form, so 2.675f rounds to "2.68" instead of
        // rounding its binary value.
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
