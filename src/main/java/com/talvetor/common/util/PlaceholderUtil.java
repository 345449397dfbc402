package com.talvetor.common.util;

/**
 * Declares no members; only the implicit default constructor exists.
 */
public class PlaceholderUtil {

}
