/*
 * Holds the full record of one consultation: its id and int status, the patient's name, sex and
 * age, the expert and department, the text and time, a focus flag, and the list of attached files.
 * toString prints everything except expertPhoto, and the attachments go through List.toString.
 */
package com.talvetor.server.entity;

import java.util.List;

public class DoctorConsultDetail {
	private String consultId;		//会诊单ID
	/**
	 * 0 until set, which reads the same as a status explicitly set to 0.
	 */
	private int status;				//会诊状态
	private String consultPatientName;	//会诊患者姓名
	private int consultPatientSex;		//会诊患者性别
	/**
	 * Kept as a String here, while DoctorConsultSubmit keeps the age as an int. Moving the value
	 * between them needs conversion, for example "35" to 35.
	 */
	private String consultPatientAge;		//会诊患者年龄
	private String expertId;		//专家ID
	private String expertName;		//专家姓名
	private String expertPhoto;		//专家相片
	private String hospDeptId;		//科室ID
	private String hospDeptName;	//科室名称
	private String content;			//会诊简介
	private String consultTime;		//会诊时间
	private int isFocus;			//是否关注
	/**
	 * Null until set. setAttaches stores the given list itself rather than a copy, so later
	 * changes made through either reference are seen by both.
	 */
	private List<ConsultAttach> attaches;	//会诊文件对象
	
	public String getExpertPhoto() {
		return expertPhoto;
	}
	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}
	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getConsultPatientName() {
		return consultPatientName;
	}
	public void setConsultPatientName(String consultPatientName) {
		this.consultPatientName = consultPatientName;
	}
	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}
	public int getConsultPatientSex() {
		return consultPatientSex;
	}
	public void setConsultPatientSex(int consultPatientSex) {
		this.consultPatientSex = consultPatientSex;
	}
	public String getConsultPatientAge() {
		return consultPatientAge;
	}
	public void setConsultPatientAge(String consultPatientAge) {
		this.consultPatientAge = consultPatientAge;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}
	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getConsultTime() {
		return consultTime;
	}
	public void setConsultTime(String consultTime) {
		this.consultTime = consultTime;
	}
	public List<ConsultAttach> getAttaches() {
		return attaches;
	}
	public void setAttaches(List<ConsultAttach> attaches) {
		this.attaches = attaches;
	}
	/**
	 * ConsultAttach has no toString of its own, so each attachment prints as its class name and
	 * hash. Its back reference to this detail is never followed, so printing a detail cannot loop.
	 */
	@Override
	public String toString() {
		return "DoctorConsultDetailEntity [consultId=" + consultId + ", status=" + status + ", consultPatientName="
				+ consultPatientName + ", consultPatientSex=" + consultPatientSex + ", consultPatientAge="
				+ consultPatientAge + ", expertId=" + expertId + ", expertName=" + expertName
				+ ", hospDeptId=" + hospDeptId + ", hospDeptName=" + hospDeptName + ", content=" + content
				+ ", consultTime=" + consultTime + ", isFocus=" + isFocus
				+ ", attaches=" + attaches + "]";
	}
	
}
