package com.talvetor.server.entity;

/**
 * Body part for triage. type is the gender the symptom list is asked for.
 */
public class OrganEntity {

    private String partId;
    private String partName;
    private int type;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartName() {
        return partName;
    }

    public int getType() {
        return type;
    }
}
