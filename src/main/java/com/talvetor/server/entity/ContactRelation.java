package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Relation of a contact to the user, as the server's "relation" code.
 */
public class ContactRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int code;

    private ContactRelation(int code) {
        this.code = code;
    }

    public static ContactRelation fromCode(int code) {
        return new ContactRelation(code);
    }

    public int getCode() {
        return code;
    }
}
