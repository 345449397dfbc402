package com.talvetor.common.util;

/**
 * ValidationUtils 的另一个名字，方法都继承自 ValidationUtils。
 */
public class ValidateUtil extends ValidationUtils {
}
