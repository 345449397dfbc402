/*
 * Carries one row of a day's schedule: the expert's id and name, a numeric state and registration
 * type, a time-type string and a clinic type name, each filled through its own setter after
 * construction.
 */
package com.talvetor.server.entity;

/**
 * One scheduling row of a department day (parseSchedulings).
 */
public class DepartmentScheduling {

    /**
     * An int, so a row whose setter is never called reads 0 rather than an absent value; the same
     * holds for regType.
     */
    private int state;
    private String expertName;
    private String expertId;
    private int regType;
    private String timeType;
    private String clinicTypeName;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setClinicTypeName(String clinicTypeName) {
        this.clinicTypeName = clinicTypeName;
    }
}
