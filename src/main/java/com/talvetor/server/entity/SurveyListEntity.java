/*
 * One link entry filled through setters. Only title and url can be read back. The numeric fields
 * are stored exactly as given, so this class does no filtering or ordering by them.
 */
package com.talvetor.server.entity;

/**
 * One hospital extension link.
 */
public class SurveyListEntity {

    private int category;
    private int deleted;
    private int sortCode;
    private String hospitalId;
    private String title;
    private String url;
    /**
     * id is a long, so identifiers above Integer.MAX_VALUE still fit.
     */
    private long id;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(long id) {
        this.id = id;
    }
}
