/*
 * A checked exception that carries a message and an integer code.
 */
package com.talvetor.common.util;

/**
 * 外部存储不可用时抛出，带错误码。
 */
public class SDCardCheckException extends Exception {
    private final int code;

    public SDCardCheckException(String message, int code) {
        super(message);
        this.code = code;
    }
}
