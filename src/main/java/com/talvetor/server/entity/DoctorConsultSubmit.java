/*
 * Holds the data a user submits to request a consultation: department, expert, patient name, sex
 * and age, the text, and the attaches and shrinks values, each a single String. toString prints
 * all eight fields.
 */
package com.talvetor.server.entity;

public class DoctorConsultSubmit {
	private String hospDeptId;
	private String expertId;
	private String consultPatientName;
	private int consultPatientSex;
	/**
	 * An int here, while DoctorConsultDetail and DoctorConsultList keep the age as a String. A
	 * value moving between them needs converting, for example 35 to "35".
	 */
	private int consultPatientAge;
	private String content;
	/**
	 * A single String, unlike the List of ConsultAttach that DoctorConsultDetail holds. This class
	 * does not say how several files are packed into it.
	 */
	private String attaches;
	/**
	 * Like attaches, this is one String that is stored and printed as given.
	 */
	private String shrinks;
	public String getHospDeptId() {
		return hospDeptId;
	}
	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getConsultPatientName() {
		return consultPatientName;
	}
	public void setConsultPatientName(String consultPatientName) {
		this.consultPatientName = consultPatientName;
	}
	public int getConsultPatientSex() {
		return consultPatientSex;
	}
	public void setConsultPatientSex(int consultPatientSex) {
		this.consultPatientSex = consultPatientSex;
	}
	public int getConsultPatientAge() {
		return consultPatientAge;
	}
	public void setConsultPatientAge(int consultPatientAge) {
		this.consultPatientAge = consultPatientAge;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAttaches() {
		return attaches;
	}
	public void setAttaches(String attaches) {
		this.attaches = attaches;
	}
	public String getShrinks() {
		return shrinks;
	}
	public void setShrinks(String shrinks) {
		this.shrinks = shrinks;
	}
	@Override
	public String toString() {
		return "DoctorConsultSubmit [hospDeptId=" + hospDeptId + ", expertId="
				+ expertId + ", consultPatientName=" + consultPatientName
				+ ", consultPatientSex=" + consultPatientSex
				+ ", consultPatientAge=" + consultPatientAge + ", content="
				+ content + ", attaches=" + attaches + ", shrinks=" + shrinks
				+ "]";
	}
	
	
}
