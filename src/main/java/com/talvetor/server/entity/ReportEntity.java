package com.talvetor.server.entity;

/**
 * One report of a contact's report list.
 */
public class ReportEntity {

    public String reportId;
    public String reportName;
    public String reportTime;
    public String reportType;
}
