package com.talvetor.common.util;

/**
 * StringUtils 的另一个名字，方法都继承自 StringUtils。
 */
public class StringUtil extends StringUtils {
}
