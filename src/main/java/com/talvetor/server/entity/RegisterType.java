package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * How the user registered, as the server's "regType" code.
 */
public class RegisterType implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int code;

    private RegisterType(int code) {
        this.code = code;
    }

    public static RegisterType fromCode(int code) {
        return new RegisterType(code);
    }
}
