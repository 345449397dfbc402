/*
 * Pairs a name with a value as serializable strings; NameValues extends it, so fields added here
 * also appear in every NameValues entry.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A name and a value.
 */
public class NameValuePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
