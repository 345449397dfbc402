package com.talvetor.server.entity;

import java.util.List;

/**
 * Pay channels offered for an order; resultCode 2 lets the user choose.
 */
public class PayTypeResult {

    private int resultCode;
    private List<PayTypeInfo> payTypes;

    public int getResultCode() {
        return resultCode;
    }

    public List<PayTypeInfo> getPayTypes() {
        return payTypes;
    }
}
