/*
 * Holds the id and display name of one department as a mutable bean; both start null until a
 * setter is called, and GeneralDepartment keeps a list of these.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * One department of a department group.
 */
public class Department implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deptId;
    private String deptName;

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
}
