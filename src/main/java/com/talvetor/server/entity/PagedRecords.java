/*
 * Holds one page of records of type T: the current page, page limit, page count, record count and
 * the records themselves. Callers fill it through setters.
 */
package com.talvetor.server.entity;

import java.util.List;

public class PagedRecords<T> {

    private int currentPage;
    private int pageLimit;
    private int pageCount;
    private int recordCount;
    /**
     * Null until setRecords is called. The given list is stored and returned as is, with no check
     * against pageLimit or recordCount.
     */
    private List<T> records;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

}
