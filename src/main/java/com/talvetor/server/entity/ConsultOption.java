package com.talvetor.server.entity;

/**
 * The hospital, department and doctor booking rules, Strings that stay null until set. Without
 * equals or hashCode, options with the same hospitalRule are distinct set and map keys.
 */
public class ConsultOption {
    private String hospitalRule;
    private String hospDeptRule;
    private String doctorRule;
    private String deptId;

    public String getHospitalRule() {
        return hospitalRule;
    }

    public void setHospitalRule(String hospitalRule) {
        this.hospitalRule = hospitalRule;
    }

    public String getHospDeptRule() {
        return hospDeptRule;
    }

    public void setHospDeptRule(String hospDeptRule) {
        this.hospDeptRule = hospDeptRule;
    }

    public String getDoctorRule() {
        return doctorRule;
    }

    public void setDoctorRule(String doctorRule) {
        this.doctorRule = doctorRule;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

}
