package com.talvetor.server.entity;

/**
 * Doctor search filter built by doctors.DoctorListLoader. ServerStubImpl.searchDoctors sends it:
 * pageIndex as pageNo, city as department, areaCode as sort, levelCode as todayHaoyuanDepartment,
 * and the int filters dayOffset, orderBy and status as area, ordinaryDoctor and haoyuan, each only
 * when set (not negative).
 */
public class DoctorSearchParamEntity {

    private int pageIndex;
    private int pageSize;
    private String city;
    private String areaCode;
    private String levelCode;
    private int dayOffset = -1;
    private int orderBy = -1;
    private int status = -1;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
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

    public String getCity() {
        return city;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLevelCode() {
        return levelCode;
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
