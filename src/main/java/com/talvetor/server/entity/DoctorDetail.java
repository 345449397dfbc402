/*
 * Holds one order's number, creation time, hospital, expert, titles and photo, department,
 * patient, clinic date, time and fee, status text, and two int values. Each value is set through
 * its own setter, with no checks and no conversion.
 */
package com.talvetor.server.entity;

/**
 * One order in the user's order list (parsePagedOrders). String fields stay null until set,
 * unlike QueueStatus, which starts them at empty strings. No toString or equals is defined here.
 */
public class DoctorDetail {
	/**
	 * A String, so any leading zeros are kept, for example "00123", and comparison must use equals
	 * rather than ==.
	 */
	private String orderNo;
	private String createdTime;
	private String hospitalId;
	private String hospitalName;
	private String expertId;
	private String expertName;
	private String expertPhoto;
	private String hospDeptId;
	private String expertTechnicalTitle;
	private String expertAcademicTitle;
	private String hospDeptName;
	private String patientName;
	/**
	 * The date and time are kept as separate Strings. Combining them into one moment is left to
	 * the caller.
	 */
	private String clinicDate;
	private String clinicTime;
	/**
	 * Kept as text. Sorting or adding fees needs parsing first, and "20.0" and "20.00" are unequal
	 * as Strings.
	 */
	private String clinicFee;
	/**
	 * The status is a String while action is an int, so the status is compared by text and action
	 * by number.
	 */
	private String orderStatus;
	/**
	 * action and resendSms are 0 until set, which reads the same as a real zero.
	 */
	private int action;
	private int resendSms;
	
	
	/**
	 * Returns 0 until setResendSms is called.
	 */
	public int getResendSms() {
		return resendSms;
	}
	public void setResendSms(int resendSms) {
		this.resendSms = resendSms;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getHospitalId() {
		return hospitalId;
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
	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}
	public String getHospDeptId() {
		return hospDeptId;
	}
	public void setExpertTechnicalTitle(String expertTechnicalTitle) {
		this.expertTechnicalTitle = expertTechnicalTitle;
	}
	public void setExpertAcademicTitle(String expertAcademicTitle) {
		this.expertAcademicTitle = expertAcademicTitle;
	}
	public String getHospDeptName() {
		return hospDeptName;
	}
	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}
	public String getClinicDate() {
		return clinicDate;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getClinicTime() {
		return clinicTime;
	}
	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}
	public String getClinicFee() {
		return clinicFee;
	}
	public void setClinicTime(String clinicTime) {
		this.clinicTime = clinicTime;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setClinicFee(String clinicFee) {
		this.clinicFee = clinicFee;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	
	
}
