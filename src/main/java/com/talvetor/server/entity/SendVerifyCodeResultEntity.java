package com.talvetor.server.entity;

/**
 * Result of sending a check code: the flag and the text the server returns under "mobile".
 */
public class SendVerifyCodeResultEntity {

    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
