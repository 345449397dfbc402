/*
 * Public-field holder for one report's patient data and its titled sections. Here age and sex are
 * strings, unlike the int fields of PersonalInfo.
 */
package com.talvetor.server.entity;

import java.util.List;

/**
 * Detail of one report.
 */
public class ReportDetailInfoEntity {

    public String userName;
    public String age;
    public String sex;
    public String reportName;
    public String diagnosis;
    public String samplingTime;
    public String doctorName;
    public List<ReportDetailEntity> titles;
}
