/*
 * Holds one prescription drug as three strings set through setters; drugNum is text, not a number,
 * so it is stored and returned without parsing or range checks.
 */
package com.talvetor.server.entity;

/**
 * One drug of a prescription.
 */
public class DrugEntity {

    private String drugName;
    private String drugNum;
    private String drugUnit;

    public String getDrugName() {
        return drugName;
    }

    public String getDrugNum() {
        return drugNum;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugNum(String drugNum) {
        this.drugNum = drugNum;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }
}
