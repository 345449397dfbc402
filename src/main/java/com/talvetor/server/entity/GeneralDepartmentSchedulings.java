/*
 * Bundles one day's date string, weekday number and the DepartmentScheduling rows of that day; the
 * list is the caller's, held by reference and null until set.
 */
package com.talvetor.server.entity;

import java.util.List;

/**
 * Schedulings of one day (parseSchedulings).
 */
public class GeneralDepartmentSchedulings {

    private String date;
    /**
     * weekday is an int kept as given; its numbering is not checked here.
     */
    private int weekday;
    private List<DepartmentScheduling> schedulings;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public List<DepartmentScheduling> getSchedulings() {
        return schedulings;
    }

    public void setSchedulings(List<DepartmentScheduling> schedulings) {
        this.schedulings = schedulings;
    }
}
