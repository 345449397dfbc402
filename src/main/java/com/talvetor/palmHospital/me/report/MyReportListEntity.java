/*
 * Serializable page of report results: paging counters, a total record count, a user name and the
 * list of MyReportEntity items.
 */
package com.talvetor.palmHospital.me.report;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReportListEntity implements Serializable{

	private static final long serialVersionUID = -8310332230124469152L;

	private int pageNo;

	private int pageSize;

	private int pageCount;
	
	private int recordCount;

	private String userName;

	/**
	 * May be null; MyReportListActivity.refreshList checks for null or empty before copying these
	 * items.
	 */
	private ArrayList<MyReportEntity> items;

	
	
	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public ArrayList<MyReportEntity> getItems() {
		return items;
	}

	public void setItems(final ArrayList<MyReportEntity> items) {
		this.items = items;
	}

	public void setPageNo(final int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(final int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public String toString() {
		// Items are rendered with each element's toString, and MyReportEntity does not override
		// it.
		return "MyReportListEntity [pageNo=" + pageNo + ", pageSize="
				+ pageSize + ", pageCount=" + pageCount + ", recordCount="
				+ recordCount + ", userName=" + userName + ", items=" + items
				+ "]";
	}

	

}
