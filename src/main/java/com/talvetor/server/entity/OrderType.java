package com.talvetor.server.entity;

/**
 * Order filter of the order query: all orders, registrations (挂号) or appointments (预约). The
 * codes are the ones the order list sends: -1 all, 1 appointment, 2 registration.
 */
public enum OrderType {
    ALLORDER(-1), GUAHAOORDER(2), SUBSCRIPTIONORDER(1);

    private final int code;

    OrderType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
