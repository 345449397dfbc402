/*
 * Pairs a display label with a value, both plain strings that start null and are set independently
 * through setters.
 */
package com.talvetor.server.entity;

/**
 * A label and a value.
 */
public class LabelValue {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
