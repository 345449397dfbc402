package com.talvetor.server.entity;

/**
 * One column of a report detail.
 */
public class ReportColumnEntity {

    public String name;
    public String value;
    public String extStr;
}
