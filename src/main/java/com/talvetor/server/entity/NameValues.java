package com.talvetor.server.entity;

/**
 * A name and a value of an order form entry (an option of a select entry, or a filled-in field).
 * ref names another form field, and refValue is the value that field is prefilled with.
 */
public class NameValues extends NameValuePair {

    private static final long serialVersionUID = 1L;

    private String ref;
    private String refValue;

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }
}
