package com.talvetor.server.entity;

import java.util.List;

/**
 * Schedulings of one day (parseSchedulings).
 */
public class GeneralDepartmentSchedulings {

    private String date;
    private int totalCount;
    private List<DepartmentScheduling> schedulings;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DepartmentScheduling> getSchedulings() {
        return schedulings;
    }

    public void setSchedulings(List<DepartmentScheduling> schedulings) {
        this.schedulings = schedulings;
    }
}
