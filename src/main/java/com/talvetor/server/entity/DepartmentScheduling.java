package com.talvetor.server.entity;

/**
 * One scheduling row of a department day (parseSchedulings).
 */
public class DepartmentScheduling {

    private int capacity;
    private String deptId;
    private String deptName;
    private int remainNum;
    private String workTime;
    private String doctorName;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
