package com.talvetor.palmHospital.me.report;

import java.io.Serializable;

/**
 * Report row passed between activities as a Serializable Intent extra.
 */
public class MyReportEntity implements Serializable{
    
	/**
	 * Keep this fixed so serialized instances still read back after the class changes.
	 */
	private static final long serialVersionUID = -4638944953588224510L;
	
	private String reportId;
    
    private String reportType;
    
    private String reportName;
    
    private String reportDate;
    
    private int status;
    
    /**
     * MyReportListActivity sets this to 1 after a successful return from the detail screen.
     */
    private int collected;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(final String reportId) {
		this.reportId = reportId;
	}

	public void setReportType(final String reportType) {
		this.reportType = reportType;
	}

	public String getReportType() {
		return reportType;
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

	public void setStatus(final int status) {
		this.status = status;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	
}
