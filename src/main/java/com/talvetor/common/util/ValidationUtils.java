/*
 * Format checks built on precompiled regular expressions. Each method returns false for null and
 * otherwise needs the whole string to match.
 */
package com.talvetor.common.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验。
 */
public class ValidationUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * An optional area code (0 plus 2 or 3 digits, then an optional hyphen) followed by 7 or 8
     * digits, e.g. "010-12345678" or "12345678".
     */
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    /**
     * \w also matches digits and underscore; the domain needs at least one dot, so "a@b" fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Printable ASCII from "!" to "~", without space, 6 to 16 characters: "abc123" passes, "abc
     * 12" fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    /**
     * One or more characters from U+4E00..U+9FA5 or the middle dot U+00B7.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5\\u00b7]+$");
    /**
     * Checks the shape only: no checksum, date or region is validated.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * 11 位、以 1 开头的手机号码
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 手机号码，或带/不带区号的固定电话号码
     */
    public static boolean isPhoneNumber(String str) {
        // The landline pattern is tried only when the string is not a mobile number.
        return isMobile(str) || (str != null && LANDLINE.matcher(str).matches());
    }

    /**
     * 形如 name@example.com 的邮箱地址
     */
    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 6 到 16 位字母、数字或符号，不含空格
     */
    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * 全部为汉字（可含姓名间隔号 ·）
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /**
     * 15 位数字，或 17 位数字加一位数字或 X 的身份证号码
     */
    public static boolean isIdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }
}
