/*
 * Holds one expert's id, name, technical and academic titles, photo, feature text, department,
 * hospital, patient count and an int status. Each value is set field by field, with no validation.
 */
package com.talvetor.server.entity;

/**
 * One expert found by a doctor search (parseDoctorSearchPage). Ids, names and counts are all
 * Strings in whatever form they were set.
 */
public class ExpertSchedule {
	private String expertId;
	private String expertName;
	private String expertTechnicalTitle;
	private String expertAcademicTitle;
	private String expertPhoto;
	private String feature;
	private String hospDeptId;
	private String hospDeptName;
	private String hospitalId;
	private String hospitalName;
	/**
	 * Text, not a number. Compared as Strings, "100" sorts before "99", so parse the value before
	 * ordering by it.
	 */
	private String patientCount;
	/**
	 * 0 until setStatus is called.
	 */
	private int status;
	
	public void setStatus(int status) {
		this.status = status;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getExpertName() {
		return expertName;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	public void setExpertTechnicalTitle(String expertTechnicalTitle) {
		this.expertTechnicalTitle = expertTechnicalTitle;
	}
	public String getExpertAcademicTitle() {
		return expertAcademicTitle;
	}
	public void setExpertAcademicTitle(String expertAcademicTitle) {
		this.expertAcademicTitle = expertAcademicTitle;
	}
	public String getExpertPhoto() {
		return expertPhoto;
	}
	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getHospDeptId() {
		return hospDeptId;
	}
	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}
	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	/**
	 * Stores the String as given, with no check that it holds digits. It may be null.
	 */
	public void setPatientCount(String patientCount) {
		this.patientCount = patientCount;
	}
	
	
}
