/*
 * Builds SpannableStrings that highlight part of a text: one method colors and enlarges a given
 * range, and the other colors the ￥ sign and the amount after it.
 */
package app.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpanUtils {

    /**
     * 使指定范围内的文字变色和放大
     *
     * @param text  文字内容
     * @param color 文字颜色
     * @param start 起始位置
     * @param len   长度
     */
    public static SpannableString colorAndEnlarge(String text, int color, int start, int len) {
        SpannableString ssb = new SpannableString(text);      //文字
        ForegroundColorSpan span = new ForegroundColorSpan(color);  //文字颜色
        int flag = 33;
        ssb.setSpan(span, start, start + len, flag); //设置文字颜色

        RelativeSizeSpan span2 = new RelativeSizeSpan(1.3f);
        // 1.3f draws the range at 130% of the surrounding text size.
        ssb.setSpan(span2, start, start + len, flag);   //文字大小
        return ssb;
    }

    public static SpannableString colorYuanSymbol(String text, String money, int color) {
        SpannableString ssb = new SpannableString(text);      //文字
        ForegroundColorSpan span = new ForegroundColorSpan(color);  //文字颜色
        int flag = 33;
        // The range runs from the first ￥ through money.length() more characters; for "Pay ￥12.50"
        // with money "12.50" it spans 4 to 10. Text without ￥ gives index -1, which setSpan
        // rejects.
        ssb.setSpan(span, text.indexOf("￥"), text.indexOf("￥") + money.length() + 1, flag); //设置文字颜色
        return ssb;
    }
}
