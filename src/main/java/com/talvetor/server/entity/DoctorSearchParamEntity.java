package com.talvetor.server.entity;

/**
 * Doctor search filter built by doctors.DoctorListLoader. ServerStubImpl.searchDoctors sends it:
 * pageIndex as pageNo, department, sort and todayHaoyuanDepartment under their own names, and the
 * int filters dayOffset, orderBy and status as area, ordinaryDoctor and haoyuan, each only when
 * set (not negative).
 */
public class DoctorSearchParamEntity {

    private int pageIndex;
    private int pageSize;
    private String department;
    private String sort;
    private String todayHaoyuanDepartment;
    private int dayOffset = -1;
    private int orderBy = -1;
    private int status = -1;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTodayHaoyuanDepartment(String todayHaoyuanDepartment) {
        this.todayHaoyuanDepartment = todayHaoyuanDepartment;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getDepartment() {
        return department;
    }

    public String getSort() {
        return sort;
    }

    public String getTodayHaoyuanDepartment() {
        return todayHaoyuanDepartment;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getStatus() {
        return status;
    }
}
