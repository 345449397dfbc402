package com.talvetor.server.entity;

/**
 * One pay channel offered for an order.
 */
public class PayTypeInfo {

    private int code;
    private String label;
    private boolean isDefault;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
