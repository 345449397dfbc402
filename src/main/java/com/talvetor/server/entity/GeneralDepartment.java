/*
 * Groups departments under one group name; the list is whatever setDepartments received, held by
 * reference and null until set.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A department group and its departments (parseDepartments, parseDepartmentList).
 */
public class GeneralDepartment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<Department> departments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }
}
