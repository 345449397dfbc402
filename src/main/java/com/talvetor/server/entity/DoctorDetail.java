package com.talvetor.server.entity;

/**
 * Profile of one expert. String fields stay null until set, unlike QueueStatus, which starts them
 * at empty strings. No toString or equals is defined here.
 */
public class DoctorDetail {
	private String expertId;
	private String expertName;
	private String hospDeptId;
	private String hospDeptName;
	private String hospitalName;
	private String expertTitle;
	private String specialty;
	private String feature;
	private String photo;
	private String introduction;
	private String remark;
	private String workTime;
	/**
	 * The fee is a String, so parse it before any arithmetic; its format is whatever the setter
	 * was given.
	 */
	private String consultFee;
	private String address;
	private String phone;
	private String email;
	/**
	 * consultCount and score are 0 until set, which reads the same as a real zero.
	 */
	private int consultCount;
	private int score;
	
	
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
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
	public String getHospDeptId() {
		return hospDeptId;
	}
	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}
	public String getHospDeptName() {
		return hospDeptName;
	}
	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getExpertTitle() {
		return expertTitle;
	}
	public void setExpertTitle(String expertTitle) {
		this.expertTitle = expertTitle;
	}
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public String getFeature() {
		return feature;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getRemark() {
		return remark;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getWorkTime() {
		return workTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getConsultFee() {
		return consultFee;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getAddress() {
		return address;
	}
	public void setConsultFee(String consultFee) {
		this.consultFee = consultFee;
	}
	public String getPhone() {
		return phone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public int getConsultCount() {
		return consultCount;
	}
	public void setConsultCount(int consultCount) {
		this.consultCount = consultCount;
	}
	
	
}
