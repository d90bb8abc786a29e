/*
 * Static string helpers for money formatting, code validation, waybill parsing, tag substitution
 * and order numbering. The waybill methods share one base code of 15 characters: JD or ZY plus
 * twelve digits or capitals other than H, N and S plus a digit, or ZYN000 plus nine digits. In the
 * full form, separator-delimited fields follow it. nextOrderNumber uses isDayLetterCode to choose
 * between its day-letter rule and the generic trailing-digit rule, and the tag methods replace
 * bracketed tags through lookups in Tags.
 */
package app.util;

import android.text.TextUtils;

import com.brirafen.stage.bean.ordinary.Tags;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils2 {

    public static String centsToYuan(long cents) {
        // BigDecimal keeps the division exact, and dividing by 100 always terminates: 1234 gives
        // "12.34", 5 gives "0.05" and 100 gives "1".
        BigDecimal bigCents = BigDecimal.valueOf(cents);
        return bigCents.divide(new BigDecimal(100)).toString();
    }

    public static String removeNonDigits(String s) {
        Pattern pat = Pattern.compile("[^0-9]");
        Matcher mat = pat.matcher(s);
        s = mat.replaceAll("");
        return s;
    }

    public static boolean equalsSafe(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * 生成下一个运单号，例如：
     * 10A001, 10A002, ......, 10A999
     * 10B001, 10B002, ......, 10B999
     * 10C001, 10C002, ......, 10C999
     * 其他格式的运单号，生成规则：
     * 末尾数字+1
     */
    public static String nextOrderNumber(String lastOrderNumber) {
        String lastNumber = lastOrderNumber.toUpperCase();
        if (TextUtils.isEmpty(lastNumber.trim())) {
            // Blank input starts a new series from the device's day of month, padded to two
            // digits: on the 7th this gives "07A001".
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String daystr = "";
            if (day < 10) {
                daystr = "0" + day + "A001";
            } else {
                daystr = day + "A001";
            }
            return daystr;
        } else {
            // The check runs on the upper-cased text, so "05a041" takes this branch and comes back
            // as "05A042".
            if (isDayLetterCode(lastNumber)) {
                String day = lastNumber.substring(0, 3);
                String s = lastNumber.substring(3, 6);
                int i1 = Integer.parseInt(s);
                // Below 999 only the three digits advance; the day and letter are kept.
                if (i1 < 999) {
                    String format = String.format("%03d", ++i1);
                    return day + format;
                } else {
                    char c = lastNumber.charAt(2);
                    // At 999 the letter moves to the next character and the digits restart:
                    // "05A999" becomes "05B001".
                    lastNumber = lastNumber.replace(c, ++c);
                    return lastNumber.replace(s, "001");
                }
            } else {
                // Generic rule: the trailing digits are incremented and zero-padded to their
                // original width, for example "AB0099" becomes "AB0100". The buffers match the
                // input length.
                char[] tmpchar = new char[lastNumber.length()];
                char[] numchar = new char[lastNumber.length()];
                char[] ls_char = lastNumber.toCharArray();
                boolean isFixedValue = true;
                int count = 0;
                int suanum = ls_char.length;

                // Scans from the end and counts digits until the first non-digit, so count is the
                // length of the trailing digit run.
                for (int i = 0; i < suanum; i++) {
                    char c = ls_char[suanum - i - 1];
                    if (isFixedValue && c >= 48 && c <= 57) {
                        ++count;
                    } else {
                        isFixedValue = false;
                    }
                }

                // Prefix length; the prefix goes to tmpchar and the digit run to numchar, leaving
                // unused slots as '\0', which trim() later removes.
                int ls_lastnum = suanum - count;

                int ls_nownum = count + 1;
                for (int i = 0; i < ls_lastnum; ++i) {
                    tmpchar[i] = ls_char[i];
                }

                for (int i = 0; i < suanum - ls_lastnum; ++i) {
                    numchar[i] = ls_char[ls_lastnum + i];
                }

                String conststring = String.valueOf(numchar).trim();
                if (conststring.trim().length() == 0) {
                    // With no trailing digits the number is taken as 0, so "ABC" becomes "ABC1".
                    numchar[0] = '0';
                }

                String numstring = String.valueOf(numchar).trim();
                // A digit run too long for a long makes parseLong throw NumberFormatException.
                long lnum = Long.parseLong(numstring);
                // Zeros needed to keep the old width: count minus the length of the incremented
                // number. "X9" gives 2 - 2 - 1 = -1, so there is no padding and "X10" grows by one
                // character.
                int ls_num2 = ls_nownum - String.valueOf(++lnum).length() - 1;
                String ls_zero = "";

                for (int i1 = 0; i1 < ls_num2; ++i1) {
                    ls_zero = ls_zero + "0";
                }

                String ls_ghstr = String.valueOf(tmpchar).trim();

                return ls_ghstr + ls_zero + lnum;
            }
        }
    }

    public static String extractWaybillNo(String code) {
        String regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})([-,N])([1-9][0-9]{0,5})([-,S])([0-9A-GI-MO-RT-Z]{1,6})([-,H]\\w{0,8})?$";
        Pattern p2 = Pattern.compile(regex);
        Matcher m2 = p2.matcher(code);
        if (m2.matches()) {
            // Both base-code forms are exactly 15 characters, so this cuts off the suffix:
            // "JD0000000000001-1-1" gives "JD0000000000001".
            return code.substring(0, 15);
        }
        return code;
    }

    public static int safeLength(String value) {
        // Blank text counts as length 0, so "  " gives 0.
        if (isEmpty(value)) {
            return 0;
        } else {
            return value.length();
        }
    }

    public static ArrayList<String> splitBrackets(String range) {
        ArrayList<String> list = new ArrayList<String>();
        // Limit -1 keeps empty pieces, so "[b]" yields "", "[b]" and "" rather than dropping the
        // ends.
        String[] arr = range.split("\\[", -1);
        for (int i = 0; i < arr.length; i++) {
            String str = arr[i];
            String[] arrs = str.split("\\]", -1);
            // A piece without ] splits into one part and is kept as plain text; a piece with one ]
            // gives the bracketed tag and the text after it, so "a[b]c" yields "a", "[b]", "c".
            if (arrs.length % 2 == 1) {
                list.add(arrs[0]);
                continue;
            }
            for (int j = 0; j <= 1; j++) {
                if (j == 0) {
                    list.add("[" + arrs[j] + "]");
                    continue;
                }
                list.add(arrs[j]);
            }
        }
        return list;
    }

    public static boolean isIdCard(String idCard) throws PatternSyntaxException {
        String regify = "^(\\d{6})(18|19|20)?(\\d{2})([01]\\d)([0123]\\d)(\\d{3})(\\d|X|x)?$";
        Pattern p = Pattern.compile(regify);
        Matcher m = p.matcher(idCard);

        return m.matches();
    }

    public static boolean isAlphaNumeric(String value) throws PatternSyntaxException {
        if (isEmpty(value)) {
            return false;
        }
        String regify = "^[a-zA-Z0-9]+$";
        Pattern p = Pattern.compile(regify);
        Matcher m = p.matcher(value);

        return m.matches();
    }

    public static boolean isEndAlphaNumeric(String value) {
        if (isEmpty(value)) {
            return false;
        }
        // matches() must cover the whole input, so the missing ^ makes no difference: "ab12"
        // passes and "a-12" fails.
        String regify = "[a-zA-Z0-9]+$";
        Pattern p = Pattern.compile(regify);
        Matcher m = p.matcher(value);

        return m.matches();
    }

    public static boolean isPhoneNumber(String value) throws PatternSyntaxException {
        if (isEmpty(value)) {
            return false;
        }
        // Exactly 11 digits with a leading 1; spaces or a country prefix make it fail.
        String regify = "^[1][0-9]{10}$";
        Pattern p = Pattern.compile(regify);
        Matcher m = p.matcher(value);

        return m.matches();
    }

    public static boolean isDayLetterCode(String value) throws PatternSyntaxException {
        // Two digits with the first 0 to 3, one letter, then three digits, such as "05A001", the
        // format nextOrderNumber advances.
        String regify = "^[0-3][0-9][a-zA-Z][0-9]{3}$";
        Pattern p = Pattern.compile(regify);
        Matcher m = p.matcher(value);

        return m.matches();
    }
    public static boolean isUrl(String text) {
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pat = Pattern.compile(regex);//比对
        Matcher mat = pat.matcher(text.trim());

        return mat.matches();
    }

    /**
     * 是否为1到9位的字母、数字或横杠
     */
    public static boolean isCodeUpTo9(String text) {
        if (isEmpty(text)) {
            return false;
        }
        String regex = "^[a-zA-Z0-9-]{1,9}$";//设置正则表达式
        Pattern pat = Pattern.compile(regex.trim());//比对
        // The input is trimmed before matching, so " AB-12 " passes.
        Matcher mat = pat.matcher(text.trim());

        return mat.matches();
    }

    public static boolean isCodeUpTo4(String text) {
        if (isEmpty(text)) {
            return false;
        }
        String regex = "^[a-zA-Z0-9-]{1,4}$";//设置正则表达式
        Pattern pat = Pattern.compile(regex.trim());//比对
        Matcher mat = pat.matcher(text.trim());

        return mat.matches();
    }

    public static boolean isJdOrZyCode(String code) {
        // Only a bare 15-character base code matches; any suffix makes it fail, unlike
        // isFullWaybill.
        String regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})$";//设置正则表达式
        Pattern pat = Pattern.compile(regex);//比对
        Matcher mat = pat.matcher(code);

        if (mat.matches()) {
            return true;
        } else {
            return false;
        }
    }

    //带包裹序号的京东/中邮全称码
    public static boolean isFullWaybill(String code) {
        // After the base come: one of -, comma or N; a number from 1 to 999999 without a leading
        // zero; one of -, comma or S; 1 to 6 base-set characters; and optionally -, comma or H
        // plus up to 8 word characters.
        String regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})([-,N])([1-9][0-9]{0,5})([-,S])([0-9A-GI-MO-RT-Z]{1,6})([-,H]\\w{0,8})?$";//设置正则表达式
        Pattern pat = Pattern.compile(regex);//比对
        Matcher mat = pat.matcher(code);

        if (mat.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty because of the trim.
        return value == null || "".equals(value.trim());
    }

    /**
     * 不包括LP前缀、TS前缀、京东/中邮的短码及非全称码
     */
    public static boolean isWaybillNumber(String text) {
        if (isEmpty(text)) {
            return false;
        }
        // Checks run in order: blank text, an LP or TS prefix and a bare JD or ZY base code are
        // rejected first.
        if (text.startsWith("LP")) {
            return false;
        }

        if (text.startsWith("TS")) {
            return false;
        }


        String regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})$";//设置正则表达式
        Pattern pat = Pattern.compile(regex);//比对
        Matcher mat = pat.matcher(text);

        if (mat.matches()) {
            return false;
        }

        // Any other text starting with JD or ZY must be a full code with suffix to continue.
        if ((text.startsWith("JD") || text.startsWith("ZY"))) {
            regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})([-,N])([1-9][0-9]{0,5})([-,S])([0-9A-GI-MO-RT-Z]{1,6})([-,H]\\w{0,8})?$";//设置正则表达式
            pat = Pattern.compile(regex);//比对
            mat = pat.matcher(text);

            if (!mat.matches()) {
                return false;
            }
        }

        // Last, the whole trimmed text must be 10 to 38 capitals, digits or hyphens, so
        // "AB12345678" passes while lowercase or comma-separated codes fail.
        regex = "[A-Z0-9-]{10,38}$";//设置正则表达式

        pat = Pattern.compile(regex.trim());//比对
        mat = pat.matcher(text.trim());

        return mat.matches();
    }

    /**
     * 是否包含标签
     */
    public static Boolean containsTag(String text) {
        //tag正则表达式
        String regex = "(\\[[^\\]]*\\])";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // find() needs just one [ ... ] with no ] inside, anywhere in the text: "hi [x]" is true
        // and a lone "[" is false.
        if (matcher.find()) {
            return true;
        }
        return false;
    }
    /**
     * 将标签转换为值
     */
    public static String replaceTagsWithValue(String text) {
        Pattern pattern = Pattern.compile("(\\[[^\\]]*\\])");
        Matcher matcher = pattern.matcher(text);

        // The matcher keeps scanning the original text while text is reassigned; replace swaps
        // every copy of a tag at once, so a repeated tag is only looked up again with nothing left
        // to change.
        while (matcher.find()) {
            // 获取匹配到的标签
            String match = matcher.group(1);
            // 替换标签为对应的值
            String value = Tags.getValueWithKey(match);
            text = text.replace(match, value);
        }

        return text;
    }

    /**
     * 将标签转换为示例值
     */
    public static String replaceTagsWithExample(String text) {
        if(text==null){
            return "";
        }
        Pattern pattern = Pattern.compile("(\\[[^\\]]*\\])");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // 获取匹配到的标签
            String match = matcher.group(1);
            // 替换标签为示例值
            String example = Tags.getExampleWithValue(match);
            text = text.replace(match, example);
        }
        return text;
    }

    public static String replaceTagsWithKey(String text) {
        Pattern pattern = Pattern.compile("(\\[[^\\]]*\\])");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // 获取匹配到的标签
            String match = matcher.group(1);
            // 替换标签为对应的键
            String value = Tags.getKeyWithValue(match);
            text = text.replace(match, value);
        }

        return text;
    }

    public static String extractWaybillOrEmpty(String code) {
        String regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})([-,N])([1-9][0-9]{0,5})([-,S])([0-9A-GI-MO-RT-Z]{1,6})([-,H]\\w{0,8})?$";
        Pattern p2 = Pattern.compile(regex);
        Matcher m2 = p2.matcher(code);
        if (m2.matches()) {
            // Same pattern and 15-character cut as extractWaybillNo, but a non-matching code gives
            // "" instead of itself.
            return code.substring(0, 15);
        }
        return "";
    }

    public static String nullToEmpty(String value) {
        // Besides null and "", the literal text "null" maps to ""; whitespace is kept, since none
        // of these checks trims.
        if (value == null)
            return "";
        else if ("".equals(value))
            return "";
        else if (TextUtils.isEmpty(value))
            return "";
        else if (value.equals("null"))
            return "";
        return value;
    }
}
