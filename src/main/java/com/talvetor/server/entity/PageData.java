/*
 * Holds one page of results of type E: the page index, page size, total page count, total item
 * count and the page's items. Callers fill it through setters.
 */
package com.talvetor.server.entity;

import java.util.List;

public class PageData<E> {

    private int pageIndex;
    private int pageSize;
    private int totalPages;
    private int totalCount;
    /**
     * Null until setItems is called. Getter and setter share the same list, and nothing checks
     * that its size matches pageSize or that totalPages agrees with totalCount.
     */
    private List<E> items;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<E> getItems() {
        return items;
    }

    public void setItems(List<E> items) {
        this.items = items;
    }

}
