/*
 * Plain record of a prescription's id, the doctor's name and the fee date, all kept as strings.
 * feeDate is stored exactly as given, with no date parsing, so its format is whatever the caller
 * passed in.
 */
package com.talvetor.server.entity;

/**
 * One prescription record.
 */
public class PrescriptionRecordEntity {

    private String recipeId;
    private String expertName;
    private String feeDate;

    public String getRecipeId() {
        return recipeId;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getFeeDate() {
        return feeDate;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setFeeDate(String feeDate) {
        this.feeDate = feeDate;
    }
}
