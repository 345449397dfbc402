package com.talvetor.server.entity;

import java.util.List;

/**
 * One titled section of a report detail.
 */
public class ReportDetailEntity {

    public String title;
    public List<ReportColumnEntity> columns;
}
