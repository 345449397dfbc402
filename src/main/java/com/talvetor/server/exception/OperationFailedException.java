package com.talvetor.server.exception;

/**
 * A server call that the server answered with an error. code is the server's "code" (for example
 * -2 token invalid, -4 version too low, -6 token conflict), 0 when the error came as a non-zero
 * "flag". kind is -2 for the two token errors and 0 otherwise.
 */
public class OperationFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;
    private final int kind;

    public OperationFailedException(String message) {
        this(message, 0, 0);
    }

    public OperationFailedException(String message, int code, int kind) {
        super(message);
        this.code = code;
        this.kind = kind;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }
}
