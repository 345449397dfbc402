package com.talvetor.server.entity;

/**
 * An id/name/value triple of Strings, null until set. Without equals or hashCode, options with the
 * same optionId are distinct set and map keys.
 */
public class ConsultOption {
    private String optionId;
    private String optionName;
    private String optionValue;
    private String deptId;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

}
