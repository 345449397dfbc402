/*
 * A plain holder for one department record. Unlike the serializable entities, it does not
 * implement Serializable, so it cannot be put into an Intent as a Serializable extra. Values only
 * come in through the setters, and only hospDeptRule can be read back through a getter.
 */
package com.talvetor.server.entity;

/**
 * Department record returned by getConsultDepartment; hospDeptRule holds the department rule
 * text.
 */
public class ConsultRecord {

    /**
     * Null until setHospDeptRule is called, and the getter then returns null.
     */
    private String hospDeptRule;
    private String hospDeptId;
    private String stdDeptId;
    private String category;
    private String stdDeptName;
    private String hospitalId;
    private String hospDeptName;
    private String subCategory;
    /**
     * expertCount, featureFlag and recommendType are plain ints, so unset values read as 0.
     */
    private int expertCount;
    private int featureFlag;
    private int recommendType;

    public String getHospDeptRule() {
        return hospDeptRule;
    }

    /**
     * Stores the text exactly as given, with no trimming or checks.
     */
    public void setHospDeptRule(String hospDeptRule) {
        this.hospDeptRule = hospDeptRule;
    }

    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }

    public void setStdDeptId(String stdDeptId) {
        this.stdDeptId = stdDeptId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStdDeptName(String stdDeptName) {
        this.stdDeptName = stdDeptName;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospDeptName(String hospDeptName) {
        this.hospDeptName = hospDeptName;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setExpertCount(int expertCount) {
        this.expertCount = expertCount;
    }

    public void setFeatureFlag(int featureFlag) {
        this.featureFlag = featureFlag;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
