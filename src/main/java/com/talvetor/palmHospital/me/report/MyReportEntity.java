/*
 * Serializable record of one report's id, hospital, name, date, type and read mark, passed between
 * activities as an intent extra.
 */
package com.talvetor.palmHospital.me.report;

import java.io.Serializable;

public class MyReportEntity implements Serializable{
    
	/**
	 * Serialized instances only deserialize against a class with the same serialVersionUID, so
	 * this value must stay fixed.
	 */
	private static final long serialVersionUID = -4638944953588224510L;
	
	private String reportId;
    
    private String hospitalId;
    
    private String reportName;
    
    private String reportDate;
    
    private int reportType;
    
    /**
     * MyReportListActivity sets this to 1 on the row whose detail screen returned OK or 1234.
     */
    private int markRead;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(final String reportId) {
		this.reportId = reportId;
	}

	public void setHospitalId(final String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(final String reportName) {
		this.reportName = reportName;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(final String reportDate) {
		this.reportDate = reportDate;
	}

	public void setReportType(final int reportType) {
		this.reportType = reportType;
	}

	public int getMarkRead() {
		return markRead;
	}

	public void setMarkRead(int markRead) {
		this.markRead = markRead;
	}

	
}
